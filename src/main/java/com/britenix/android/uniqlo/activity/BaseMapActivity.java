/*
 * A base activity that runs a fixed page setup sequence, tracks whether the page is active, shows
 * and closes loading and alert dialogs, loads network images into ImageViews, and starts network
 * requests. onCreate fills the display metrics and creates the image factory and the task
 * executor. It then calls the four abstract hooks in order (layout ID, views, listeners, process)
 * and adds the instance to the shared activity manager. The mIsActive flag is set in onCreate and
 * onResume and cleared in onStop, and every show method checks it, so a stopped page opens no
 * dialogs. Image loading tries the memory cache first; on a miss it queues an ImageTask whose
 * result comes back through a Handler and is applied only if the view's tag still holds the same
 * URL.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.imagecache.CacheManager;
import com.britenix.android.imagecache.ImageFactory;
import com.britenix.android.imagecache.ImageTask;
import com.britenix.android.imagecache.ImageTaskExecutor;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MapActivity的基类
 */
public abstract class BaseMapActivity extends UniqloBaseActivity {
	
	/**
	 * Read in onCreate only after process() returns, so a subclass must set it by then (in a field
	 * initializer or one of the hooks) for its class to be recorded as the index page.
	 */
	public boolean mIsTop = false;
	
	@Override
	public boolean getmIsTop() {
		return mIsTop;
	}

	/** 页面生命周期 */
	public boolean mIsActive = false;

	/** 屏幕尺寸信息 */
	public DisplayMetrics mDisplayMetrics = null;

	/** 图片管理器 */
	protected ImageFactory mImageFactory = null;
	/**
	 * Receives the ImageTask that each inflateImage overload queues on a cache miss; onStop calls
	 * terminateTaskThread on it.
	 */
	protected ImageTaskExecutor mTaskExecutor = null;

	/** 加载对话框 */
	protected ProgressDialog mLoadingDialog = null;
	/**
	 * Each show call replaces this reference, so dismissSimpleAlertDialog and onStop close only
	 * the most recently shown alert.
	 */
	protected AlertDialog mSimpleAlertDialog = null;
	protected AlertDialog mCustomAlertDialog = null;
	/**
	 * Both are set by requestNetData; connectNetHelper keeps the last non-null helper passed in.
	 */
	protected DataRequestTask mRequestTask = null;
	protected ConnectNetHelper connectNetHelper = null;
	
	AlertDialog.Builder adb;

	/** 选择时回调函数 */
	public interface OnItemSelected {
		void itemSelected(int index);
	}

	/** 自定义图片处理回调函数 */
	public interface Custom {
		/**
		 * In the download path the value returned here replaces bmp before the handler's null
		 * check, so it may be given a null bitmap, and returning null makes the error image show.
		 */
		Bitmap perform(Bitmap bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the hooks run, so process() can already open dialogs through the show
		// methods.
		mIsActive = true;

		// Window features must be requested before setContentView, which is why both window checks
		// come before the layout hook.
		if (IsNoActivityTitle())
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (setIsFullScreen())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		// 获得屏幕宽高
		mDisplayMetrics = new DisplayMetrics();
		// Filled before the hooks run, so initPageView and process can size views from the screen.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		// 图片异步处理管理器。
		mImageFactory = new ImageFactory();
		// Both are created before the hooks, so process() can already call inflateImage.
		mTaskExecutor = new ImageTaskExecutor();

		// 扩展一：初始化页面Content Layout
		setContentView(initPageLayoutID());
		// 扩展二：初始化视图布局
		initPageView();
		// 扩展三：初始化视图控件事件监听
		initPageViewListener();
		// 扩展四：处理业务逻辑和初始化数据
		process(savedInstanceState);
		// 在栈中加入当前实例
		ActivityManagerTool.getActivityManager().add(BaseMapActivity.this);
		// 如果当前页面是首页，则将当前类记为首页类
		if (mIsTop) {
			 // Stores the class, not the instance; onKeyDown compares getClass() with it to decide
			 // whether a back press counts toward exit.
			 ActivityManagerTool.indexActivity = getClass();
		}
		
		
	}
	
	/** 初始化主页布局 */
	@Override
	protected abstract int initPageLayoutID();

	/** 初始化界面View */
	@Override
	protected abstract void initPageView();

	/** 初始化View监听 */
	@Override
	protected abstract void initPageViewListener();

	/** 处理页面逻辑 */
	@Override
	protected abstract void process(Bundle savedInstanceState);

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the flag again after onStop cleared it, so dialogs work once the page is back on
		// screen.
		mIsActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cleared before the dialogs are closed, so show calls made after this point are ignored
		// until onResume.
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
			// After this, a call to an inflateImage overload throws inside its try block and is
			// only logged.
			mImageFactory = null;
		}

		// Mirrors the add in onCreate, so the manager's stack holds only pages that have not been
		// destroyed.
		ActivityManagerTool.getActivityManager().removeActivity(BaseMapActivity.this);
	}

	/**
	 * 设置当前页面是否全屏
	 */
	@Override
	public boolean setIsFullScreen() {
		// Default is a normal window; subclasses override to go full screen.
		return false;
	}

	/**
	 * 设置当前页面是否无标题栏
	 */
	@Override
	public boolean IsNoActivityTitle() {
		// Default hides the title bar; return false to keep it.
		return true;
	}

	/**
	 *
	 * @Title: onKeyDown
	 * @Description: 再按一次退出，双击退出事件
	 * @param keyCode
	 * @param event
	 * @return boolean
	 * @throws
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		ActivityManagerTool.getActivityManager();
		boolean flag = false;
		// Only the first down event counts; repeat events from a held back key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open loading dialog absorbs the back press: it is closed and false is returned.
			if (mLoadingDialog != null && mLoadingDialog.isShowing())
				dismissLoadingDialog();
			else {
				// Any page other than the index either jumps back to the index, when it is at the
				// bottom of the stack, or goes back normally; flag is only set in the normal-back
				// case.
				if (BaseMapActivity.this.getClass() != ActivityManagerTool.indexActivity) {
					if (ActivityManagerTool.getActivityManager().isBottomActivity(BaseMapActivity.this)) {
						ActivityManagerTool.getActivityManager().backIndex(BaseMapActivity.this);
					} else {
						flag = super.onKeyDown(keyCode, event);
					}

				} else {
					// BackKeyCount is a static counter. Example: a press at 0 s makes it 1 and
					// shows the toast, and a second press at 4 s makes it 2 and exits; if the
					// second press comes at 12 s, the reset at 10 s has set it to 0, so it becomes
					// 1 and the toast shows again.
					AbsInitApplication.BackKeyCount++;

					if (AbsInitApplication.BackKeyCount >= 2) {
						ActivityManagerTool.getActivityManager().exit();
						finish();
					} else {
						Toast.makeText(BaseMapActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								Timer timer = new Timer();
								// 10000 ms is the ten-second window in which the second press must
								// arrive.
								timer.schedule(new MyTask(timer), 10000);
							}
						}).start();
					}
				}
			}
		}
		return flag;
	}

	/** 重置返回键计数 */
	class MyTask extends TimerTask {
		/**
		 * Kept so the task can cancel its own timer after its single run.
		 */
		private final Timer timer;

		MyTask(Timer timer) {
			this.timer = timer;
		}

		@Override
		public void run() {
			AbsInitApplication.BackKeyCount = 0;
			// The timer has no other task, so its thread ends here.
			timer.cancel();
		}
	}

	// =================================================================================//
	// One: Load image function
	// =================================================================================//
	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 * @param custom 图片处理接口
	 */
	@Deprecated
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id, final Custom custom) {
		// Delegates with isBackground true, so the image is set as the view's background.
		inflateImage(imgUrl, view, error_bg_Id, custom, true);
	}

	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 * @param custom 图片处理接口
	 */
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id, final Custom custom, final boolean isBackground) {
		try {
			// A null URL does nothing, and the view's tag is left as it was.
			if (imgUrl != null) {
				// 存储URL
				view.setTag(imgUrl);

				// 从缓存中获取图片
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);

				// The view was tagged with the URL just before this, so a late result for a view
				// that was re-tagged with another URL can be told apart and skipped.
				if (bmp != null) {
					// On a cache hit there is no error fallback; whatever perform returns is
					// applied directly.
					bmp = custom.perform(bmp);
					// The cast means a view that is not an ImageView throws ClassCastException,
					// which the catch below logs.
					if (isBackground)
						((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
					else {
						((ImageView) view).setBackgroundDrawable(null);
						((ImageView) view).setImageBitmap(bmp);
					}

				} else {
					mTaskExecutor.addNewTask(new ImageTask(imgUrl) {

						Bitmap bmp = null;
						// A Handler built with no arguments uses the Looper of the thread creating
						// the task, so handleMessage runs on the thread that called inflateImage.
						Handler inflateHandler = new Handler() {
							public void handleMessage(Message msg) {
								// Example: a recycled view tagged with URL A and then B drops A's
								// late result, because its tag now equals B.
								if ((view != null) && (view instanceof ImageView) && (imgUrl.equals(view.getTag()))) {
									if(bmp == null){
										// This overload decodes error_bg_Id without a zero check,
										// unlike the four-argument isBackground overload.
										bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
									}
									if (isBackground)
										((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
									else {
										((ImageView) view).setBackgroundDrawable(null);
										((ImageView) view).setImageBitmap(bmp);
									}
								}
							}
						};

						public void execute() {
							// false with an empty path means the downloaded image is not saved
							// locally.
							bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
							bmp = custom.perform(bmp);
							// The empty message only signals completion; the handler reads the
							// task's bmp field.
							inflateHandler.sendMessage(new Message());
						}
					});
				}
			}
		} catch (Exception e) {
			// Any failure is only logged, and the view keeps what it showed before.
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}

	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 * @param isSaveImage 是否将图片保存到本地
	 * @param SaveImagepath 图片保存路径
	 * @param custom 图片处理接口
	 */
	@Deprecated
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath, final Custom custom) {
		// Delegates with isBackground true.
		inflateImage(imgUrl, view, error_bg_Id, isSaveImage, SaveImagepath, custom, true);
	}

	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 * @param isSaveImage 是否将图片保存到本地  true:保存图片  false:不保存图片
	 * @param SaveImagepath 图片保存路径
	 * @param custom 图片处理接口
     */
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id, final boolean isSaveImage, final String SaveImagepath, final Custom custom, final boolean isBackground) {
		try {
			if (imgUrl != null) {
				// 存储URL
				view.setTag(imgUrl);

				// 从缓存中获取图片
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);

				if (bmp != null) {
					bmp = custom.perform(bmp);
					if (isBackground)
						((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
					else {
						((ImageView) view).setBackgroundDrawable(null);
						((ImageView) view).setImageBitmap(bmp);
					}

				} else {
					// This is the second lookup after the memory cache: a file under SaveImagepath
					// is tried before any download is queued.
					CacheManager mCacheManager = new CacheManager(AbsInitApplication.taskCount);
					bmp = mCacheManager.loadLocalImage(imgUrl, SaveImagepath);
					if (bmp == null) {
						// The download passes isSaveImage and SaveImagepath on, so when saving is
						// on a later call can find the image through loadLocalImage.
						mTaskExecutor.addNewTask(new ImageTask(imgUrl) {

							Bitmap bmp = null;
							Handler inflateHandler = new Handler() {
								public void handleMessage(Message msg) {
									if ((view != null) && (view instanceof ImageView) && (imgUrl.equals(view.getTag()))) {
										if(bmp == null){
											bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										if (isBackground)
											((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
										else {
											((ImageView) view).setBackgroundDrawable(null);
											((ImageView) view).setImageBitmap(bmp);
										}
									}
								}
							};

							public void execute() {
								bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage, SaveImagepath);
								bmp = custom.perform(bmp);
								inflateHandler.sendMessage(new Message());
							}
						});
					} else {
						// A local hit is applied at once, like a memory hit, with perform run
						// first.
						bmp = custom.perform(bmp);
						if (isBackground)
							((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
						else {
							((ImageView) view).setBackgroundDrawable(null);
							((ImageView) view).setImageBitmap(bmp);
						}
					}
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}

	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 */
	@Override
	@Deprecated
	public void inflateImage(final String imgUrl, final View view) {
		try {
			if (imgUrl != null) {
				// 存储URL
				view.setTag(imgUrl);

				// 从缓存中获取图片
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);

				// This overload has no error image, no custom step and no background option; a
				// null download result is passed straight to setImageBitmap.
				if (bmp != null)
					((ImageView) view).setImageBitmap(bmp);
				else {
					mTaskExecutor.addNewTask(new ImageTask(imgUrl) {

						Bitmap bmp = null;
						Handler inflateHandler = new Handler() {
							public void handleMessage(Message msg) {
								if ((view != null) && (view instanceof ImageView) && (imgUrl.equals(view.getTag()))) {
									((ImageView) view).setImageBitmap(bmp);
								}
							}
						};

						public void execute() {
							bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
							inflateHandler.sendMessage(new Message());
						}
					});
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}

	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 */
	@Override
	@Deprecated
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id) {
		// Delegates with isBackground true.
		inflateImage(imgUrl,view,error_bg_Id,true);
	}


	/**
	 * 加载网络图像方法
	 * @param imgUrl 图像路径
	 * @param view 显示view
	 * @param error_bg_Id 错误替代图片
	 * @param isBackground 显示背景还是显示图片
	 */
	@Override
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id,final boolean isBackground) {
		try {
			if (imgUrl != null) {
				// 存储URL
				view.setTag(imgUrl);

				// 从缓存中获取图片
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);

				if (bmp != null) {
					if (isBackground)
						((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
					else {
						((ImageView) view).setBackgroundDrawable(null);
						((ImageView) view).setImageBitmap(bmp);
					}
				}
				else {
					mTaskExecutor.addNewTask(new ImageTask(imgUrl) {

						Bitmap bmp = null;
						Handler inflateHandler = new Handler() {
							public void handleMessage(Message msg) {
								if ((view != null) && (view instanceof ImageView) && (imgUrl.equals(view.getTag()))) {
									// An error_bg_Id of 0 skips the decode, so a failed download
									// leaves bmp null and null is applied to the view.
									if(bmp == null && error_bg_Id!=0){
										bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
									}
									if (isBackground)
										((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
									else {
										((ImageView) view).setBackgroundDrawable(null);
										((ImageView) view).setImageBitmap(bmp);
									}
								}
							}
						};

						public void execute() {
							bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
							inflateHandler.sendMessage(new Message());
						}
					});
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}

	// =================================================================================//
	// Two: Development assists functionality
	// =================================================================================//

	/** 显示数据加载框 不带标题 */
	@Override
	public void showLoadingDialog(String msg) {
		LogPrinter.debugError("showLoadingDialog  mIsActive = "+mIsActive);
		// A new dialog is made only when the page is active and no loading dialog is showing;
		// while one is showing, a second call keeps the first message.
		if (mIsActive)
			if ((mLoadingDialog == null) || (!mLoadingDialog.isShowing())) {
				mLoadingDialog = new ProgressDialog(this);
				mLoadingDialog.setMessage(msg);
				mLoadingDialog.show();
			}
	}

	/** 显示数据加载框 带标题 */
	@Override
	public void showLoadingDialog(String title, String msg) {
		LogPrinter.debugError("showLoadingDialog  mIsActive = "+mIsActive);
		if (mIsActive)
			if ((mLoadingDialog == null) || (!mLoadingDialog.isShowing())) {
				mLoadingDialog = new ProgressDialog(this);
				mLoadingDialog.setTitle(title);
				mLoadingDialog.setMessage(msg);
				mLoadingDialog.show();
			}
	}

	/** 隐藏数据加载框 */
	@Override
	public void dismissLoadingDialog() {
		// Only dismisses; the reference stays, so the next show call sees isShowing() false and
		// builds a new dialog.
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}

	/** 显示提示框 （默认标题 确定按钮） */
	@Override
	public void showSimpleAlertDialog(String msg) {
		if (mIsActive) {
			// The button has no listener, so pressing it only closes the dialog.
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null).create();
			mSimpleAlertDialog.show();
		}
	}

	/** 显示提示框 （默认确定按钮） */
	@Override
	public void showSimpleAlertDialog(String title, String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("确定", null).create();
			mSimpleAlertDialog.show();
		}
	}
	
	/**
	 * No title, and the button finishes the activity passed in, which need not be this one.
	 */
	public void showSimpleAlertDialogFinish(final Activity activity, String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			}).create();
			mSimpleAlertDialog.show();
		}
	}

	/** 显示提示框 */
	@Override
	public void showSimpleAlertDialog(String title, String msg, String btnName) {
		if (mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(btnName, null).create();
			mSimpleAlertDialog.show();
		}
	}

	/** 关闭提示框 */
	@Override
	public void dismissSimpleAlertDialog() {
		// Closes only the dialog held in the field, the last one shown.
		if ((mSimpleAlertDialog != null))
			mSimpleAlertDialog.dismiss();
	}

	/** 关闭自定义提示框 */
	@Override
	public void dismissCustomAlertDialog() {
		if ((mCustomAlertDialog != null))
			mCustomAlertDialog.dismiss();
	}


	/** 退出整个应用 */
	@Override
	public void exitApp() {
		// Closes the pages through the manager first, then kills the current process; finish and
		// System.exit follow as further steps.
		ActivityManagerTool.getActivityManager().exit();
		android.os.Process.killProcess(android.os.Process.myPid());
		this.finish();
		System.exit(0);
	}

	/**
	 * @param  netHelper
	 * @Title: requestNetData
	 * @Description: 通用的请求网络的函数，专门用来处理网络的业务代码
	 * @return void
	 * @throws
	 */
	@Override
	public void requestNetData(ConnectNetHelper netHelper){
		// A null helper is ignored, and the previous helper and task stay in place.
		if(netHelper!=null){
			connectNetHelper = netHelper;
			if(connectNetHelper.isShowDialog()){
			    // This goes through DialogTools, not mLoadingDialog, so dismissLoadingDialog and
			    // onStop do not close it.
			    DialogTools.getInstance().showLoadingDialog(BaseMapActivity.this);
			}
			mRequestTask = new DataRequestTask(BaseMapActivity.this, netHelper);
			// The helper's request values go in this order: parameters, parser, server URL, then
			// the request mode (GET or POST).
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),//设置请求参数
					connectNetHelper.initParser(),//设置解析器
					connectNetHelper.initServerUrl(),//设置请求链接
					connectNetHelper.getModel());//设置请求的模式，包括get或者是post请求
		}
	}

	@Override
	public ConnectNetHelper getConnectNetHelper() {
		// Returns the helper from the last non-null requestNetData call, or null if there has been
		// none.
		return connectNetHelper;
	}

}
