/*
 * Base activity for the app's screens. In onCreate it measures the display, sets up the bitmap
 * utility with the disk cache path, builds the tab bar from the subclass's setTabBar result and
 * opens private preferences. It handles the back key and the options menu (not shown for
 * WelcomeActivity); both can ask to confirm and exit the app. It forwards resume and pause to
 * Lotuseed and TCAgent, and starts network requests through MyDataRequestTask. returnData reads
 * and parses a cached file on a worker thread, stores the result in modelObject and posts NEXT to
 * pHandler, which calls the overridable getData unless onDestroy has set isExit.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.base.BaseActivity;
import com.britenix.android.imagecache.ImageTask;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.parse.ParserFactory;
import com.britenix.android.parse.ParserInterface;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.autogallery.MyImageView;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MyDataRequestTask;
import com.britenix.android.uniqlo.tabbar.UniqloTabBar;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.lanvevan.common.bitmap.utils.ykBitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("HandlerLeak") 
public abstract class UniqloBaseActivity extends BaseActivity {
	/**
	 * Preferences opened in onCreate; null until then.
	 */
	protected SharedPreferences sp;
	
	/**
	 * Whatever the subclass returns from setTabBar; null means no tab bar is built.
	 */
	protected ITabBarHelper barHelper = null;
	
	public ykBitmapUtils fb;
	/**
	 * Set in onDestroy and checked by pHandler, so parse results that arrive after the activity is
	 * destroyed are dropped.
	 */
	boolean isExit=false;
	
	protected AnimationDrawable animationLoading;
	
	/**
	 * Message codes understood by pHandler: NEXT delivers modelObject to getData and CLOSE
	 * dismisses mPop.
	 */
	private static final int NEXT = 10;
	private static final int CLOSE = 11;
	private PopupWindow mPop;
	
	public void showToast(String word) {
		Toast.makeText(this, word, 1000).show();
	}
	/**
	 * A null list is ignored; otherwise the bitmaps go to the image factory's cache manager.
	 */
	public void setImageCache(ArrayList<Bitmap> bitmap) {
		if (bitmap != null) {
			mImageFactory.getCacheManager().setImageCache(bitmap);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the shared loading dialog so it does not stay up over a screen that is no longer
		// visible.
		DialogTools.getInstance().dismissLoadingdialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
        Lotuseed.onResume(this);
        TCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        Lotuseed.onPause(this);
        TCAgent.onPause(this);
	}

	public UniqloBaseActivity() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The metrics and fb are filled before super.onCreate runs, so they are ready during it.
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		fb = ykBitmapUtils.create(this);
		fb.configDiskCachePath(AppConstant.CACHE_PATH); 
		super.onCreate(savedInstanceState);

		// initTabBar reads barHelper, so setTabBar has to run first.
		barHelper = setTabBar();
		sp = getSharedPreferences("UniqloApp",
				Activity.MODE_PRIVATE);
		initTabBar();
	}
	
	   public void intentToHome() {
	    	Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			finish();
	    }
	 /**
	  * Handles only the first back press, ignoring key repeats. A showing loading dialog is closed
	  * first. A screen that is not the top one either goes back normally or, if it is the bottom
	  * activity, calls backIndex. The top screen asks for confirmation before exiting. Every path
	  * except the normal back returns false.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				dismissLoadingDialog();
			} else if (!mIsTop) {
				if (!ActivityManagerTool.getActivityManager().isBottomActivity(UniqloBaseActivity.this)) {
					 return super.onKeyDown(keyCode, event);
				}else{
					ActivityManagerTool.getActivityManager().backIndex(this);
				}
			} else {
				final CustomDialog msimpleDialog = new CustomDialog(UniqloBaseActivity.this,
						R.layout.layout_confirm_dialog, R.style.dialog, true);
				msimpleDialog.setMessage("是否退出优衣库？");
				msimpleDialog
						.setLeftButtonListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								exitApp();
								msimpleDialog.dismiss();
							}
						});
				msimpleDialog
						.setRightButtonListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								msimpleDialog.dismiss();
							}
						});
				msimpleDialog.show();
			}
		}
		return false;
	}

	protected abstract int initPageLayoutID();

	 @Override
		protected void onDestroy() {
			super.onDestroy();
			isExit=true;
		}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids match those added in onCreateOptionsMenu. Ids 0 and 1 both open
		// SearchProductActivity; only id 0 adds searchType "1". Id 5 shows the exit confirmation
		// instead of starting an activity.
		Intent intent = null;
		switch (item.getItemId()) {
		case 0:
			{
			intent = new Intent(this, SearchProductActivity.class);
			intent.putExtra("searchType", "1");
		}
			break;
		case 1:
			intent = new Intent(this,SearchProductActivity.class);
			break;
		case 2:
			intent = new Intent(this, ProductCollectActivity.class);
			break;
		case 3:
			intent = new Intent(this, ApplicationActivity.class);
			break;
		case 4:
			intent = new Intent(this, AboutActivity.class);
			break;
		case 5:
			final CustomDialog msimpleDialog = new CustomDialog(UniqloBaseActivity.this,
					R.layout.layout_confirm_dialog, R.style.dialog, true);
			msimpleDialog.setMessage("是否退出优衣库？");
			msimpleDialog.setLeftButtonListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitApp();
					msimpleDialog.dismiss();
				}
			});
			msimpleDialog.setRightButtonListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					msimpleDialog.dismiss();
				}
			});
			msimpleDialog.show();
			break;
		}
		if (intent != null) {
			// setFlags replaces any existing flags with NO_ANIMATION only.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// WelcomeActivity gets an empty menu; every other screen gets six items with ids 0 to 5.
		if (!(this instanceof WelcomeActivity)) {
			menu.add(0, 0, 0, "搜索店铺").setIcon(
					R.drawable.icon01_white_menu);
			menu.add(0, 1, 0, "搜索商品").setIcon(
					R.drawable.icon02_white_menu);
			menu.add(0, 2, 0, "收藏夹").setIcon(
					R.drawable.icon03_white_menu);
			menu.add(0, 3, 0, "应用推荐").setIcon(
					R.drawable.icon04_white_menu);
			menu.add(0, 4, 0, "关于").setIcon(
					R.drawable.icon05_white_menu);
			menu.add(0, 5, 0, "退出").setIcon(
					R.drawable.icon06_white_menu);
			
		}
		return super.onCreateOptionsMenu(menu);
	}

	protected abstract ITabBarHelper setTabBar();

	/**
	 * A UniqloTabBar is built from the helper's tab views only when barHelper is non-null.
	 */
	private void initTabBar() {
		if (barHelper != null)
			new UniqloTabBar(this,
					barHelper.getTabViews());
	}

	@Override
	protected abstract void initPageView();

	@Override
	protected abstract void initPageViewListener();

	@Override
	protected abstract void process(Bundle savedInstanceState);

	@Override
	public void requestNetData(ConnectNetHelper helper) {
		// A null helper is ignored. Otherwise the helper is kept in connectNetHelper, and the
		// loading dialog is shown if it asks for one. The task then receives five arguments, in
		// this order: the integer 4, the parameters, the parser, the server URL and the model.
		if (helper != null) {
			connectNetHelper = helper;
			if (helper.isShowDialog()) {
				DialogTools.getInstance().showLoadingDialog(this);
			}
			MyDataRequestTask mRequestTask = new MyDataRequestTask(this, helper);
			mRequestTask.execute(Integer.valueOf(4),
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	@Override
	public void showLoadingDialog(String str) {
		if (mIsActive)
			return;
	}

	@Override
	public void dismissLoadingDialog() {
	}

	/**
	 * Returns true only when there is an active network and it reports itself as available.
	 */
	public boolean isAccessNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable();
	}
    /**
     * Written by the worker thread in returnData and read by pHandler after the NEXT message.
     */
    Object modelObject;
	// Reads a cached file on a background thread, parses it and hands the result to getData()
	public void returnData(final String fileName, final Object model){
		
		// Reads AppConstant.CACHE_PATH + fileName in 100-byte chunks. A null fileName does
		// nothing. A read error leaves the text empty, but parsing is still attempted.
		// A parse error is swallowed, so getData is not called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(fileName==null){
					return;
				}
				byte[] tempbytes ;
				InputStream in = null;
				StringBuffer sb = new StringBuffer();
				int byteread = 0;
				String file = AppConstant.CACHE_PATH + fileName;
				try {
					tempbytes = new byte[100];
					try {
						in = new FileInputStream(new File(file));
					} catch (FileNotFoundException e) {	}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					while ((byteread = in.read(tempbytes)) != -1) {
						bytes.write(tempbytes, 0, byteread);
					}
					sb.append(bytes.toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
				
				// Parser type 102 turns the text into an object shaped by model; NEXT is posted
				// only if parse returns without throwing.
				if (sb != null) {
					try {
						ParserFactory factory = new ParserFactory();
						ParserInterface parser = factory
								.createParser(102);
						modelObject = parser.parse(sb.toString() , model);
						pHandler.sendEmptyMessage(NEXT);
					} catch (Exception e) {}
				}
			

			}
		}).start();
	}
	/**
	 * Starts a worker thread that reads the cached file and runs it through parser type 100. The
	 * method returns its parser argument at once, without waiting for that thread.
	 */
	public Object returnDataJson(final String fileName, final Object parser){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(fileName==null){
					return;
				}
				byte[] tempbytes ;
				InputStream in = null;
				StringBuffer sb = new StringBuffer();
				int byteread = 0;
				String file = AppConstant.CACHE_PATH + fileName;
				try {
					tempbytes = new byte[100];
					try {
						in = new FileInputStream(new File(file));
					} catch (FileNotFoundException e) {	}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					while ((byteread = in.read(tempbytes)) != -1) {
						bytes.write(tempbytes, 0, byteread);
					}
					sb.append(bytes.toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
				
				if (sb != null) {
					try {
						ParserInterface jsonParser = new ParserFactory().createParser(100);
						ParserInterface pi = (ParserInterface) jsonParser.parse(sb.toString(), jsonParser);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		return parser;
	}
	
	

	/**
	 * Created with the activity, so it handles messages on the thread that built the activity, not
	 * on the worker threads that send them.
	 */
	private Handler pHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
		if(!isExit){
				switch (msg.what) {
				case NEXT:
					if(modelObject != null){
					    getData(modelObject);
					}
					break;
				case CLOSE:
					if(mPop != null){
						mPop.dismiss();					
					}
					break;
				}
			}
			
		}
	};
	
	protected void getData(Object obj) {};

    /**
     * Closes every activity tracked by ActivityManagerTool and then kills the current process.
     */
    public void exitApp(Activity activity) {
    	ActivityManagerTool.getActivityManager().exit();
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
		System.exit(0);
    }
	
	/**
	 * A null URL does nothing. The view is tagged with the URL, and a cached bitmap is set at
	 * once. Otherwise an ImageTask is queued on mTaskExecutor; it loads the image off the calling
	 * thread and posts to a handler built on the calling thread.
	 */
	public void inflateImage(final String imgUrl, final MyImageView imgView) {
		if(imgUrl != null) {
			try {
				imgView.setTag(imgUrl);
				final Bitmap cachedImage = mImageFactory
						.getCachedImage(imgUrl);
				if (cachedImage != null) {
					imgView.setImageBitmap(cachedImage);
					return;
				}
				ImageTask task = new ImageTask(imgUrl) {
					private Bitmap bmp = null;
					Handler inflateHandler = new Handler() {
						public void handleMessage(Message msg) {
							// The view may have been re-tagged with another URL while the download
							// ran, for example when it is reused in a list; the bitmap is applied
							// only if the tag still matches.
							if (imgView != null && imgView instanceof MyImageView && imgUrl.equals(imgView.getTag())) {
								imgView.setImageBitmap(bmp);
							}
						};
					};
							
					@Override
					public void execute() {
						
						this.bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
						inflateHandler.sendMessage(new Message());
					}
				};
				mTaskExecutor.addNewTask(task);
			} catch (Exception e) {
				LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
			}	
		}
	}
}
