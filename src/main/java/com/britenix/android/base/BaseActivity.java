/*
 * Base Activity for the app's screens: onCreate applies window options, runs the subclass hooks in
 * a fixed order, builds the tab bar and registers the screen with ActivityManagerTool, and
 * onDestroy unregisters it. The mIsActive flag is set in onCreate and onResume and cleared in
 * onStop; the dialog helpers check it before showing anything. The inflateImage overloads tag a
 * view with its image URL, show a bitmap at once when one is already at hand, and otherwise queue
 * an ImageTask on mTaskExecutor. That task's Handler applies the result only if the view's tag
 * still equals the URL. Back-key handling, the shopping-cart badge and the image helpers share
 * static state in ActivityManagerTool and AbsInitApplication and a private SharedPreferences file.
 */
package com.britenix.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.R;
import com.britenix.android.imagecache.CacheManager;
import com.britenix.android.imagecache.ImageFactory;
import com.britenix.android.imagecache.ImageTask;
import com.britenix.android.imagecache.ImageTaskExecutor;
import com.britenix.android.menu.IMenuHepler;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tabbar.AbsTabBarHelper;
import com.britenix.android.tabbar.ITabBar;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tabbar.TabBar;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.LogPrinter;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity {
    /**
     * Read once, after all onCreate hooks have run, so a subclass must set it to true in
     * initPageView, initPageViewListener or process to be recorded as the index activity.
     */
    public boolean mIsTop = false;
    /**
     * True from onCreate or onResume until onStop. The showLoadingDialog and showSimpleAlertDialog
     * variants return without doing anything while it is false.
     */
    public boolean mIsActive = false;
    public DisplayMetrics mDisplayMetrics = null;
    /**
     * Created in onCreate, then recycled and set to null in onDestroy. An inflateImage call made
     * after that hits the null, and its catch block only logs it.
     */
    protected ImageFactory mImageFactory = null;
    /**
     * Runs the ImageTasks queued by inflateImage; onStop calls terminateTaskThread on it.
     */
    protected ImageTaskExecutor mTaskExecutor = null;
    /**
     * Replaced by each showLoadingDialog call that finds no dialog showing; the back key and
     * onStop dismiss it.
     */
    protected ProgressDialog mLoadingDialog = null;
    protected AlertDialog mSimpleAlertDialog = null;
    protected AlertDialog mCustomAlertDialog = null;
    /**
     * Both are replaced on every requestNetData call, so they always refer to the latest request.
     */
    protected DataRequestTask mRequestTask = null;
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Must be set through setTabBarHelper before onCreate reaches initTableBar; otherwise no
     * TabBar is built and iTabBar stays null.
     */
    protected ITabBarHelper barHelper = null;
    protected ITabBar iTabBar;
    protected IMenuHepler menuHelper;

    public boolean getmIsTop() {
        return mIsTop;
    }

    /**
     * 初始化页面view
     */
    protected abstract void initPageView();

    /**
     * 初始化view事件
     */
    protected abstract void initPageViewListener();

    /**
     * 主逻辑处理
     *
     * @param savedInstanceState
     */
    protected abstract void process(Bundle savedInstanceState);

    /**
     * 初始化页面布局LayoutId
     */
    protected abstract int initPageLayoutID();

    /**
     * The order matters. Window features must be requested before setContentView adds content.
     * initPageView runs after the layout is set, so it can look up views in it. initTableBar runs
     * after both hooks, so either hook can supply barHelper. process receives the saved state
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsActive = true;
        // Release builds only, because debug builds keep the default crash behavior.
        if (!AbsInitApplication.isDebug) {
            errorProcess();
        }

        if (this.IsNoActivityTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏Activity标题
        }

        if (this.setIsFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Size and density of the default display, kept for subclasses to use.
        mDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        mImageFactory = new ImageFactory();
        mTaskExecutor = new ImageTaskExecutor();
        this.setContentView(this.initPageLayoutID());
        this.initPageView();
        this.initPageViewListener();
        this.initTableBar();
        process(savedInstanceState);
        // The matching removeActivity happens in onDestroy.
        ActivityManagerTool.getActivityManager().add(this);

        // onKeyDown compares the current class against indexActivity to decide between going back
        // and the press-twice-to-exit flow.
        if (mIsTop) {//如果this是最底层的Activity则把indexActivity赋值
            ActivityManagerTool.indexActivity = this.getClass();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The tab highlight and the cart badge are redrawn on every resume, so a count written by
     * another screen through setShopCarNum shows up when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        if (iTabBar != null)
            iTabBar.onDrawBottomLightImage();
        drawShopCarNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dialogs are dismissed here so that none stays attached to a window that is no longer
     * visible. The image task thread is also terminated here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsActive = false;
        dismissLoadingDialog();
        dismissSimpleAlertDialog();
        dismissCustomAlertDialog();
        mTaskExecutor.terminateTaskThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageFactory != null) {
            mImageFactory.recycleBitmaps();
            mImageFactory = null;
        }
        ActivityManagerTool.getActivityManager().removeActivity(this);

    }

    /**
     * Replaces the uncaught-exception handler of the thread running onCreate; every BaseActivity
     * created in a release build installs its own. On a crash it runs gc and shows a fixed message
     * that does not depend on the Throwable; its only button calls exitApp. If anything in that
     * throws, exitApp is called directly.
     */
    private final void errorProcess() {
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    System.gc();
                    new Thread() {
                        public void run() {
                            // A dialog can only be built on a thread with a Looper, so this new
                            // thread prepares one. Looper.loop then blocks to keep the thread
                            // serving the dialog until the process exits.
                            Looper.prepare();
                            new AlertDialog.Builder(BaseActivity.this).setTitle("温馨提示").setCancelable(false).setMessage("网络出现异常,请检查网络!").setNeutralButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            exitApp();
                                        }
                                    }).create().show();
                            Looper.loop();
                        }
                    }.start();
                } catch (Exception e) {
                    exitApp();
                }
            }
        });
    }

    /**
     * 将物品数量添加到背景图片，显示在Tabbar上
     * 子类可重写此方法
     */
    public void drawShopCarNum() {
        // Without a tab bar helper there is no badge, so nothing is drawn and nothing is logged.
        if (barHelper == null) return;
        // 获得购物车物品总数
        int num = getShopCarNum();
        // The badge needs three things: the TabBar, a badge view and the badge background set. If
        // any one is null, only an error is logged.
        if (iTabBar != null && barHelper.initShopCarNumView() != null && barHelper.initShopCarNumBgs() != null) {
            iTabBar.drawShopCarNum(barHelper.initShopCarNumBgs(), barHelper.initShopCarNumView(), num);//更新购物袋数量
        } else {
            LogPrinter.debugError("请初始化购物车数量背景图片以及显示购物车数量控件");
        }
    }

    /**
     * 获取购物车数量
     *
     * @return 购物车数量值
     */
    public int getShopCarNum() {
        // The count lives in the private "shopcarNumTable" preferences under
        // AbsTabBarHelper.SHOPCARTNUM; it is 0 when nothing was ever stored.
        SharedPreferences pref = getSharedPreferences("shopcarNumTable",
                Context.MODE_PRIVATE);
        // 获得购物车物品总数
        int num = pref.getInt(AbsTabBarHelper.SHOPCARTNUM, 0);
        return num;
    }

    /***
     * 设置购物车数量值到缓存中
     *
     * @param num 购物车数量值
     */
    public void setShopCarNum(int num) {
        // commit writes synchronously, but the badge is refreshed only by the next drawShopCarNum,
        // run on resume or called directly.
        SharedPreferences pref = getSharedPreferences("shopcarNumTable",
                Context.MODE_PRIVATE);
        // 设置购物车物品总数
        pref.edit().putInt(AbsTabBarHelper.SHOPCARTNUM, num).commit();
    }

    /**
     * Runs once per onCreate. With no helper it does nothing. If the helper has no tab views, it
     * logs how to configure the tab bar and stops. Otherwise it builds the TabBar, wires its click
     * handling and draws the current highlight.
     */
    public void initTableBar() {
        if (barHelper == null) return;
        if (barHelper.getTabViews() == null) {
            LogPrinter.debugError("如果没底部导航tabbar栏请先配置hastTabBar变量为false，如果有底部导航栏请先设置底部导航view，调用方法getTabBarViews()");
            return;
        }
        iTabBar = new TabBar(this, barHelper.getTabViews());
        iTabBar.OnClickListener();
        iTabBar.onDrawBottomLightImage();
    }

    /**
     * 是否全屏显示
     *
     * @return 默认不是全屏显示
     */
    public boolean setIsFullScreen() {
        // Override to return true; onCreate then sets FLAG_FULLSCREEN before the layout is set.
        return false;
    }

    /**
     * 是否隐藏Activity标题
     *
     * @return 默认不显示标题
     */
    public boolean IsNoActivityTitle() {
        // Defaults to true, so onCreate requests FEATURE_NO_TITLE unless a subclass overrides
        // this.
        return true;
    }

    /**
     * Acts only on the first BACK event of a press (repeat count 0); other keys and repeats return
     * false without calling super. A showing loading dialog is dismissed first. Other screens
     * either return to the index screen (when the manager reports this as a bottom activity) or
     * get the default handling. On the index screen the static counter decides: press at 0 s gives
     * count 1 and a toast; press again at 4 s gives count 2 and the app exits; without a second
     * press, MyTask resets the count at 10 s.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        ActivityManagerTool.getActivityManager();
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                this.dismissLoadingDialog();
            } else {
                if (this.getClass() != ActivityManagerTool.indexActivity) {
                    if (ActivityManagerTool.getActivityManager().isBottomActivity(this)) {
                        ActivityManagerTool.getActivityManager().backIndex(this);
                    } else {
                        result = super.onKeyDown(keyCode, event);
                    }
                } else {
                    AbsInitApplication.BackKeyCount++;
                    if (AbsInitApplication.BackKeyCount >= 2) {//退出程序
                        ActivityManagerTool.getActivityManager().exit();
                        this.finish();
                    } else {
                        Toast.makeText(BaseActivity.this, "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();
                        // Each first press creates a new Timer whose task fires once after 10000
                        // ms and then cancels that Timer.
                        new Thread(new Runnable() {
                            public void run() {
                                Timer timer = new Timer();
                                timer.schedule(new MyTask(timer), 10000);
                            }
                        }).start();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 处理程序按2次退出任务
     */
    class MyTask extends TimerTask {
        /**
         * Kept so the task can cancel its own Timer after running once.
         */
        private final Timer timer;

        MyTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            // Resets the shared counter, so the next back press on the index activity again shows
            // the toast instead of exiting. The timer has no other task, so its thread ends here.
            AbsInitApplication.BackKeyCount = 0;
            timer.cancel();
        }
    }

    /**
     * 重置UI实现接口
     */
    public interface Custom {
        /**
         * Receives the loaded bitmap and returns the one to display; callers always show the
         * returned bitmap, not the one they passed in.
         */
        Bitmap perform(Bitmap bmp);
    }

    /**
     * Treats the view as a background target.
     */
    @Deprecated
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final Custom custom) {
        inflateImage(imgUrl, view, error_bg_Id, custom, true);
    }

    /**
     * The URL is stored as the view's tag before anything else, so a later call on the same view,
     * such as a recycled list row, changes the tag and makes an older task's result be dropped. A
     * bitmap returned by getCachedImage is passed through custom and shown synchronously;
     * otherwise a task is queued. A view that is not an ImageView fails the cast, and the
     * exception is only logged.
     */
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final Custom custom, final boolean isBackground) {
        if (imgUrl == null) return;
        try {
            view.setTag(imgUrl);
            Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
            if (bmp != null) {
                bmp = custom.perform(bmp);
                if (isBackground) {
                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                } else {
                    ((ImageView) view).setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(bmp);
                }
            } else {
                mTaskExecutor.addNewTask(new ImageTask(imgUrl) {
                    private Bitmap bmp = null;
                    // Created while the task is constructed, so it is bound to the Looper of the
                    // thread that called inflateImage; that thread must have one, as the UI thread
                    // does.
                    Handler inflateHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            // 视图仍对应该图片地址时才刷新
                            if (view != null && view instanceof ImageView && imgUrl.equals(view.getTag())) {
                                // A null result shows error_bg_Id instead, as the background or as
                                // the image source depending on isBackground.
                                if (bmp == null) {
                                    if (isBackground) {
                                        view.setBackgroundResource(error_bg_Id);
                                    } else {
                                        ((ImageView) view).setImageResource(error_bg_Id);
                                    }
                                } else if (isBackground) {
                                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                                } else {
                                    ((ImageView) view).setBackgroundDrawable(null);
                                    ((ImageView) view).setImageBitmap(bmp);
                                }
                            }
                        }
                    };

                    @Override
                    public void execute() {
                        // execute runs on the executor's thread. The result is kept in the task's
                        // field, and the empty message only wakes the handler, which reads that
                        // field on the caller's thread.
                        this.bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
                        bmp = custom.perform(bmp);
                        inflateHandler.sendMessage(new Message());
                    }
                });
            }
        } catch (Exception e) {
            LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
        }
    }

    /**
     * Treats the view as a background target.
     */
    @Deprecated
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath, final Custom custom) {
        inflateImage(imgUrl, view, error_bg_Id, isSaveImage, SaveImagepath, custom, true);
    }

    /**
     * 加载网络图片
     *
     * @param imgUrl           图片地址
     * @param view             视图
     * @param error_bg_Id      默认图片
     * @param isSaveImage      是否保存本地
     * @param SaveImagepath    本地保存目录
     * @param custom           回调图片处理
     * @param isBackgroundView 处理图片的视图是否Background
     */
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath, final Custom custom, final boolean isBackgroundView) {
        // Lookup has three stages. First the factory's getCachedImage. Then loadLocalImage from
        // SaveImagepath. Only if both return null is a network task queued, which passes the save
        // flag and directory to the factory.
        if (imgUrl == null) return;
        try {
            view.setTag(imgUrl);
            Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
            if (bmp != null) {
                bmp = custom.perform(bmp);
                if (isBackgroundView) {
                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                } else {
                    ((ImageView) view).setBackgroundDrawable(null);
                    ImageView imgView = ((ImageView) view);
                    imgView.setImageBitmap(bmp);
                }
            } else {
                // The local lookup here uses a CacheManager built for this call with
                // AbsInitApplication.taskCount, not the factory's own CacheManager.
                CacheManager mCacheManager = new CacheManager(AbsInitApplication.taskCount);
                bmp = mCacheManager.loadLocalImage(imgUrl, SaveImagepath);
                if (bmp == null) {
                    mTaskExecutor.addNewTask(new ImageTask(imgUrl) {
                        private Bitmap bmp = null;
                        Handler inflateHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                // 视图仍对应该图片地址时才刷新
                                if (view != null && view instanceof ImageView && imgUrl.equals(view.getTag())) {
                                    if (bmp == null) {
                                        if (isBackgroundView) {
                                            view.setBackgroundResource(error_bg_Id);
                                        } else {
                                            ((ImageView) view).setImageResource(error_bg_Id);
                                        }
                                    } else if (isBackgroundView) {
                                        ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                                    } else {
                                        ((ImageView) view).setBackgroundDrawable(null);
                                        ((ImageView) view).setImageBitmap(bmp);
                                    }
                                }
                            }
                        };

                        @Override
                        public void execute() {
                            bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage, SaveImagepath);
                            bmp = custom.perform(bmp);
                            inflateHandler.sendMessage(new Message());
                        }
                    });
                } else {
                    // A bitmap found locally is passed through custom and shown synchronously,
                    // with no task queued.
                    bmp = custom.perform(bmp);
                    if (isBackgroundView) {
                        ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                    } else {
                        ((ImageView) view).setBackgroundDrawable(null);
                        ImageView imgView = ((ImageView) view);
                        imgView.setImageBitmap(bmp);
                    }
                }
            }
        } catch (Exception e) {
            LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
        }
    }

    /**
     * 输出网络图片到展示视图
     *
     * @param imgUrl 图片地址
     * @param view   展示视图
     */
    @Deprecated
    public void inflateImage(final String imgUrl, View view) {
        // No error image and no background handling: the handler sets whatever bitmap the task
        // returned, but only while the tag still matches.
        if (imgUrl == null) return;
        try {
            view.setTag(imgUrl);
            Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
            if (bmp != null) {
                ((ImageView) view).setImageBitmap(bmp);
            } else {
                mTaskExecutor.addNewTask(new ImageTask(imgUrl) {
                    private Bitmap bmp = null;
                    Handler inflateHandler = new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            // 视图仍对应该图片地址时才刷新
                            if (view != null && view instanceof ImageView && imgUrl.equals(view.getTag())) {
                                ((ImageView) view).setImageBitmap(bmp);
                            }
                        }
                    };

                    @Override
                    public void execute() {
                        // The downloaded bitmap is kept and, on completion, set on the bound view.
                        this.bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
                        // The message carries no data; the handler reads the bmp field that was
                        // just written.
                        inflateHandler.sendMessage(new Message());
                    }
                });
            }
        } catch (Exception e) {
            LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
        }
    }


    /**
     * 加载网络图片
     *
     * @param imgUrl      图片地址
     * @param view        视图
     * @param error_bg_Id 默认缺省图片
     */
    @Deprecated
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id) {
        // Treats the view as a background target.
        inflateImage(imgUrl, view, error_bg_Id, true);
    }

    /**
     * Same flow as the Custom variant, without the transform step: a cached bitmap is shown
     * directly, and otherwise a task is queued with error_bg_Id as the fallback.
     */
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final boolean isBackground) {
        if (imgUrl == null) return;
        try {
            view.setTag(imgUrl);
            Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
            if (bmp != null) {
                if (isBackground) {
                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                } else {
                    ((ImageView) view).setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(bmp);
                }
            } else {
                mTaskExecutor.addNewTask(new ImageTask(imgUrl) {
                    private Bitmap bmp = null;
                    Handler inflateHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            // 视图仍对应该图片地址时才刷新
                            if (view != null && view instanceof ImageView && imgUrl.equals(view.getTag())) {
                                if (bmp == null) {
                                    if (isBackground) {
                                        view.setBackgroundResource(error_bg_Id);
                                    } else {
                                        ((ImageView) view).setImageResource(error_bg_Id);
                                    }
                                } else if (isBackground) {
                                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                                } else {
                                    ((ImageView) view).setBackgroundDrawable(null);
                                    ((ImageView) view).setImageBitmap(bmp);
                                }
                            }
                        }
                    };

                    @Override
                    public void execute() {
                        bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
                        inflateHandler.sendMessage(new Message());
                    }
                });
            }
        } catch (Exception e) {
            LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
        }
    }

    /**
     * 加载网络图片
     *
     * @param imgUrl           图片地址
     * @param view             视图
     * @param error_bg_Id      默认图片
     * @param isSaveImage      是否保存图片到本地
     * @param SaveImagepath    保存图片本地目录
     */
    @Deprecated
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath) {
        // Treats the view as a background target.
        inflateImage(imgUrl, view, error_bg_Id, isSaveImage, SaveImagepath, true);
    }

    /**
     * Three stages again, but the local stage asks mImageFactory.getCacheManager() to load from
     * SaveImagepath. There is no Custom step.
     */
    public void inflateImage(final String imgUrl, View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath, final boolean isBackground) {
        if (imgUrl == null) return;
        try {
            view.setTag(imgUrl);
            Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
            if (bmp != null) {
                if (isBackground) {
                    ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                } else {
                    ((ImageView) view).setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(bmp);
                }
            } else {
                bmp = mImageFactory.getCacheManager().loadLocalImage(imgUrl, SaveImagepath);
                if (bmp == null) {
                    mTaskExecutor.addNewTask(new ImageTask(imgUrl) {
                        private Bitmap bmp = null;
                        Handler inflateHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                // 视图仍对应该图片地址时才刷新
                                if (view != null && view instanceof ImageView && imgUrl.equals(view.getTag())) {
                                    if (bmp == null) {
                                        if (isBackground) {
                                            view.setBackgroundResource(error_bg_Id);
                                        } else {
                                            ((ImageView) view).setImageResource(error_bg_Id);
                                        }
                                    } else if (isBackground) {
                                        ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                                    } else {
                                        ((ImageView) view).setBackgroundDrawable(null);
                                        ((ImageView) view).setImageBitmap(bmp);
                                    }
                                }
                            }
                        };

                        @Override
                        public void execute() {
                            this.bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage, SaveImagepath);
                            inflateHandler.sendMessage(new Message());
                        }
                    });
                } else {
                    // A local hit is shown synchronously and no task is queued.
                    if (isBackground) {
                        ((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
                    } else {
                        ((ImageView) view).setBackgroundDrawable(null);
                        ((ImageView) view).setImageBitmap(bmp);
                    }
                }
            }
        } catch (Exception e) {
            LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
        }
    }

    /**
     * Every call logs the active flag. A new dialog is created only when none is showing, so
     * calling this while one is up keeps the old message. For example, "Loading" followed by
     * "Saving" still shows "Loading".
     */
    public void showLoadingDialog(String msg) {
        LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
        if (!mIsActive) return;
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.show();
        }
    }

    /**
     * Same rule as the one-argument form; the title is set only on a newly created dialog.
     */
    public void showLoadingDialog(String title, String msg) {
        LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
        if (!mIsActive) return;
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setTitle(title);
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.show();
        }
    }


    /**
     * 单选框接口
     */
    public interface OnItemSelected {
        /**
         * Receives the zero-based position of the chosen entry.
         */
        void itemSelected(int which);
    }

    /**
     * Shared by the three choice dialogs; each call replaces the builder from the previous one.
     */
    AlertDialog.Builder adb;

    /***
     * 调用系统单选框
     *
     * @param view
     * @param title
     * @param list
     * @param selected
     */
    public void radioDialog(final TextView view, String title, final String[] list, final OnItemSelected selected) {
        adb = new AlertDialog.Builder(BaseActivity.this);
        adb.setTitle(title);
        // The view's tag must be null or an Integer, as written below. With no tag, item 0 starts
        // checked; otherwise the last chosen index does.
        adb.setSingleChoiceItems(list, (view.getTag() == null) ? 0 : (Integer) view.getTag(),
                new DialogInterface.OnClickListener() {
                    // A choice closes the dialog, reports the index, copies the entry's text into
                    // the view and stores the index as the tag, so the next opening preselects it.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        selected.itemSelected(which);
                        view.setText(list[which]);
                        view.setTag(which);
                    }
                });
        // The Cancel button and the cancel listener only close the dialog; the view and its tag
        // stay unchanged.
        adb.setPositiveButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        //弹出窗取消事件
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        adb.show();
    }

    /***
     * 调用系统单选框
     *
     * @param title
     * @param list
     * @param index 默认选址值
     */
    public void radioDialog(final TextView view, String title, final String[] list, int index, final OnItemSelected selected) {
        adb = new AlertDialog.Builder(BaseActivity.this);
        adb.setTitle(title);
        // index applies only while the tag is null. For example, with index 2, picking 0 sets the
        // tag to 0, and later openings preselect 0, not 2.
        adb.setSingleChoiceItems(list, (view.getTag() == null) ? index : (Integer) view.getTag(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        selected.itemSelected(which);
                        view.setText(list[which]);
                        view.setTag(which);
                    }
                });
        adb.setPositiveButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        //弹出窗取消事件
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        adb.show();
    }

    /**
     * 调用带图片的系统单选框
     *
     * @param context  上下文对象
     * @param title    标题
     * @param index    默认选址值
     * @param selected 单选框接口，实现选择各项事件
     */
    public void imageRadioDialog(Context context, BaseAdapter adapter, final String title, final int index, final OnItemSelected selected) {
        // Shows nothing when the context or adapter is null or the adapter is empty. The dialog is
        // built on the given context, and no view is updated on selection.
        if (context == null || adapter == null || adapter.getCount() <= 0) return;
        adb = new AlertDialog.Builder(context);
        adb.setTitle(title);
        adb.setPositiveButton(getString(R.string.Cancel), null);
        adb.setSingleChoiceItems(adapter, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                selected.itemSelected(which);
            }
        });
        adb.show();
    }

    /**
     * Does nothing when no loading dialog was ever created.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    /**
     * Each call replaces mSimpleAlertDialog, so only the most recent one is reachable from
     * dismissSimpleAlertDialog and onStop. The OK button has no listener and only closes.
     */
    public void showSimpleAlertDialog(String msg) {
        if (!mIsActive) return;
        mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage(msg)
                .setPositiveButton(getString(R.string.OK), null).create();
        mSimpleAlertDialog.show();
    }

    public void showSimpleAlertDialog(String title, String msg) {
        if (!mIsActive) return;
        mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(getString(R.string.OK), null).create();
        mSimpleAlertDialog.show();
    }

    public void showSimpleAlertDialog(String title, String msg, String btnName) {
        if (!mIsActive) return;
        mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(btnName, null).create();
        mSimpleAlertDialog.show();
    }

    public void dismissSimpleAlertDialog() {
        if (mSimpleAlertDialog != null) mSimpleAlertDialog.dismiss();
    }

    /**
     * Nothing in this class assigns mCustomAlertDialog; a subclass has to set it for this to close
     * anything.
     */
    public void dismissCustomAlertDialog() {
        if (mCustomAlertDialog != null) mCustomAlertDialog.dismiss();
    }

    /**
     * Exit leads to exitApp; Cancel only closes the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.tip_title1)).setMessage(getString(R.string.IsExit))
                .setPositiveButton(getString(R.string.Exit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                }).setNegativeButton(getString(R.string.Cancel), null).show();
    }

    /**
     * First asks ActivityManagerTool to exit, then kills this process by its own pid; finish and
     * System.exit(0) follow as further shutdown steps.
     */
    public void exitApp() {
        ActivityManagerTool.getActivityManager().exit();
        android.os.Process.killProcess(android.os.Process.myPid());
        this.finish();

        System.exit(0);
    }

    /**
     * 创建请求网络
     *
     * @param netHelper 网络请求配置
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        // A null helper is ignored. Otherwise the helper is stored for getConnectNetHelper, and a
        // new DataRequestTask is started with the helper's parameters, parser, server URL and
        // model.
        if (netHelper == null) return;
        connectNetHelper = netHelper;
        mRequestTask = new DataRequestTask(BaseActivity.this, connectNetHelper);
        mRequestTask.execute(4,
                connectNetHelper.initParameter(),
                connectNetHelper.initParser(),
                connectNetHelper.initServerUrl(), connectNetHelper.getModel());
    }

    public ConnectNetHelper getConnectNetHelper() {
        return connectNetHelper;
    }

    /**
     * Must be called before onCreate reaches initTableBar. If it is set later, only drawShopCarNum
     * uses it, and that only logs an error because no TabBar was built.
     */
    public void setTabBarHelper(ITabBarHelper barHelper) {
        this.barHelper = barHelper;
    }

    public ITabBarHelper getTabBarHelper() {
        return barHelper;
    }


    /**
     * Runs each time the options menu is prepared. Without a menuHelper nothing is added.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuHelper != null)
            menuHelper.initMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so the event counts as handled whether or not a menuHelper
     * exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (menuHelper != null)
            menuHelper.initMenuListener(item);
        return true;
    }

    public IMenuHepler getMenuHelper() {
        return menuHelper;
    }

    /**
     * Must be set before the options menu is first prepared for its items to appear.
     */
    public void setMenuHelper(IMenuHepler menuHelper) {
        this.menuHelper = menuHelper;
    }
}
