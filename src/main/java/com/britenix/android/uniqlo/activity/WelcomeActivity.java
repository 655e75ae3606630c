/*
 * Runs the launch screen. It starts location and push registration, shows a cover image cached by
 * an earlier run, asks the server whether an update is needed, and then requests startup notices
 * before moving on to the home or guide screen. Control passes through one Handler: postSuccess or
 * requestFails posts NEXT2NOTICE, noticeSuccess posts NEXT2STEP, and a short wait then posts
 * NEXT2INDEX, which starts the next activity and finishes this one. The cover that initCover
 * downloads is only shown by initPageView on a later launch. Location, low-OS flags and new-item
 * states are left in static fields and shared preferences for other screens to read.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.Cover;
import com.britenix.android.uniqlo.bean.NewPageIDs;
import com.britenix.android.uniqlo.bean.ShopPageIDs;
import com.britenix.android.uniqlo.bean.StartBean;
import com.britenix.android.uniqlo.bean.StorePageIDs;
import com.britenix.android.uniqlo.bean.UpdateInfo;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.InitMenuIcon;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.db.NoticeResolver;
import com.britenix.android.uniqlo.nethelper.CoverNetHelp;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.PushBindNetHelper;
import com.britenix.android.uniqlo.nethelper.UpdateNetHelper;
import com.britenix.android.uniqlo.nethelper.WelcomeNet;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.lanvevan.common.bitmap.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the startup sequence. The anonymous Handler below keeps a reference to this activity, and
 * isExit is what stops it from navigating once the activity is destroyed.
 */
@SuppressLint("HandlerLeak")
public class WelcomeActivity extends UniqloBaseActivity {

	/**
	 * Dialog for an optional update. Both of its buttons let startup continue, unlike the
	 * forced-update dialog kept in updateDialog.
	 */
	CustomDialog msimpleDialog;
	SharedPreferences preferences;
	myBDLocationListener	bdLocationListener;
	
	
	/**
	 * Set in onDestroy. handleMessage drops every message once it is true, so a late message from
	 * the wait thread cannot start another screen.
	 */
	public boolean isExit = false;
	/**
	 * Evaluated while the activity is being constructed. When no external storage is mounted,
	 * getSDpath returns an empty string and the path becomes "/Uniqlo/welcome/".
	 */
	private  String sdPath = getSDpath() + "/Uniqlo/welcome/";
	private ImageView welcomeImage;
	private SharedPreferences sharep;
	
	/**
	 * Message codes for the handler. They are posted in the order NEXT2NOTICE, NEXT2STEP,
	 * NEXT2INDEX.
	 */
	private final static int NEXT2INDEX = 10;		//跳转页面
	private final static int NEXT2STEP = 11;		//跳转页面
	private final static int NEXT2NOTICE = 12;		//请求启动消息
	
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics setup reads its app key and channel from manifest meta-data entries, then
        // turns on crash logging.
        Lotuseed.init(this);
        String LOTUSEED_APPKEY =   Utils.getMetaValue(this, "LOTUSEED_APPKEY");
		String LOTUSEED_CHANNEL =   Utils.getMetaValue(this, "LOTUSEED_CHANNEL");
		Lotuseed.startWithAppKey(LOTUSEED_APPKEY,LOTUSEED_CHANNEL);
        Lotuseed.onCrashLog();
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		
		 // Location starts first so the listener can fill the AppConstant city and coordinates
		 // while the rest of startup runs.
		 location();
		// Push: 百度推送服务
		if (SharePreferenceHelper.getPushSwitchState(getApplicationContext())) {
			// Push work starts only when the user's push switch is on and no binding exists yet.
			// The bind request below is sent either way, with the channel and user ids already
			// stored.
			if (!Utils.hasBind(getApplicationContext())) {
				PushManager.startWork(getApplicationContext(),
						0,
						Utils.getMetaValue(this, "api_key"));
			
				PushManager.enableLbs(getApplicationContext());		//支持定位服务
			}
		}
		
		requestNetData(new PushBindNetHelper(NetHeaderHelper.getInstance(), this,SharePreferenceHelper.getPushChannelId(this),SharePreferenceHelper.getPushUserId(this)));
		
		// Notification layout and view ids are looked up by name at run time, so a renamed
		// resource gives id 0 rather than a build error.
		Resources resource = this.getResources();
        String pkgName = this.getPackageName();
        // 自定义的notification
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(),
                resource.getIdentifier("notification_layout", "layout", pkgName), resource.getIdentifier("iconImg", "id", pkgName),
                resource.getIdentifier("titleText", "id", pkgName), resource.getIdentifier("text", "id", pkgName));

        // Auto-cancel removes the notification from the bar once the user taps it.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // 设定通知的声音和振动，使用默认的
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // 设定通知的icon
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier("icon", "drawable", pkgName));

        // 推送高级设置，通知栏样式设置为下面的ID
        PushManager.setNotificationBuilder(this, 1, cBuilder);
		
		TCAgent.onEvent(this, "10004", "新闻UU_", null);
		// Prefs file "showGuid", key "isShow1": the value stays false until something stores true
		// there.
		preferences = getSharedPreferences("showGuid",0);
		// This decides the exit target. True opens the home screen, false opens the guide screen.
		isShowGuid = preferences.getBoolean("isShow1", false);
		setScreenSize();
		mIsActive = false;
		// initConfig assigns AbsInitApplication.isDebug, which onResume reads to decide whether
		// the test-build dialog appears.
		initConfig();
	}
	
	private void sendRequest(){
		
	  // The timer starts before the network check, so flagCount counts from the moment startup
	  // requests begin.
	  startTimer();
	  if(isAccessNetwork(this)){
	     upDate();
      }else {
	     // Without network, the update and notice requests are skipped entirely. Confirming this
	     // dialog picks the home or guide screen by the same isShowGuid rule the handler uses.
	     new AlertDialog.Builder(this).setTitle("网络不可用！")
						.setMessage("请检查您的网络是否可用")
						.setPositiveButton("确定",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialoginterface, int i) {
								if(isShowGuid){
									Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
									finish();
								}else{
									Intent intent = new Intent(WelcomeActivity.this, GuidHomeActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
									finish();
								}
							}
						}).show();

       }
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// requestStarted lets the update check run on the first resume only. Coming back to this
		// activity later does not repeat it.
		if(requestStarted)
			return;
		requestStarted = true;
		// Becomes true again once the update check has answered, whether it succeeded or failed.
		versionCheckTag = false;
		AlertDialog.Builder adb = new AlertDialog.Builder(this); 
		adb.setTitle("测试版本号：V"+"0.9.073"); 
		adb.setMessage("内部测试版本，仅供上线参考！"); 
		adb.setPositiveButton("确定",new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which) { 
				sendRequest();
			}}); 
		
		// In debug builds the requests wait until the test-build dialog is confirmed. Otherwise
		// they start at once.
		if(AbsInitApplication.isDebug)
			adb.create().show(); 
		else
		 sendRequest();
	
	}

	private boolean requestStarted = false;

	@Override
	protected void initPageView() {
		
		AbsInitApplication.SAMULATION = false;
		welcomeImage = (ImageView) findViewById(R.id.welcomeImage);
		//  从SD卡中加载图片，放入到页面中
	  	Bitmap b=loadBitmapFromSdcard(sdPath + "cover");
	    if(b!=null){
	    	welcomeImage.setImageBitmap(b);
	    }
	   
		sharep = getSharedPreferences("UniqloApp", 0);
		
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void onDestroy() {
		// Mark exit first so messages still queued in the handler are dropped. Then stop the timer
		// and location updates so neither outlives the activity.
		isExit = true;
		if(timer != null)
			timer.cancel();
		if(mLocationClient != null){
			mLocationClient.unRegisterLocationListener(bdLocationListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_welcome;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	
	 // 获取handler对象
	 public Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(!isExit){
					switch (msg.what) {
					case NEXT2INDEX:
						// Whichever screen is chosen, this activity finishes afterwards, so Back
						// does not return to the launch screen.
						if(isShowGuid){
							Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}else{
							Intent intent = new Intent(WelcomeActivity.this, GuidHomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
							finish();
						break;
					case NEXT2STEP:
						RunnableTime();
						break;
					case NEXT2NOTICE:
					    postNotice();
					    break;
					}
				}
			}
	};
	
	/**
	 * Waits on a worker thread so the main thread stays free. If flagCount has reached 2 it
	 * navigates at once; otherwise it sleeps one second first. The screen change itself still runs
	 * on the main thread through the handler.
	 */
	private  void RunnableTime() {
		new Thread(new Runnable() {
			public void run() {
					if (flagCount >= 2) {
						handler.sendEmptyMessage(NEXT2INDEX);
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(NEXT2INDEX);
					}
			}
		}).start();
	}
	
	
	/**
	 * Fills process-wide static settings: the cache folder under external storage, the debug flag,
	 * the task count and the error activity. It also registers HomeActivity as the index activity
	 * and as a bottom activity.
	 */
	private  void initConfig(){
		
		AbsInitApplication.CACHE_PATH = Environment.getExternalStorageDirectory() + "/Uniqlo/";
		AbsInitApplication.isDebug =  AppConstant.initIsDebug();
		AbsInitApplication.taskCount = 10;
		AbsInitApplication.errorProcessActivity = AppConstant.getErrorProcessActivity();
		ActivityManagerTool.indexActivity = HomeActivity.class;
		ActivityManagerTool.bottomActivities.add(HomeActivity.class);
	}     
	
	private void setScreenSize(){
		SharedPreferences share = getSharedPreferences("screen", 0);
		// Stored as width x height in pixels. For example, a 1080 by 1920 display gives
		// "1080x1920".
		String size = mDisplayMetrics.widthPixels+"x"+mDisplayMetrics.heightPixels;
		share.edit().putString("screenSize", size).commit();
	}
	
	private boolean versionCheckTag = false;
	private void upDate(){//向服务器发送请求进行升级验证
		// postSuccess takes the UpdateInfo answer. requestFails is the fallback that keeps startup
		// moving.
		UpdateNetHelper updateNetHelper  = new UpdateNetHelper(NetHeaderHelper.getInstance(),this);
		updateNetHelper.setFrom(0);
		requestNetData(updateNetHelper);
	}
	public void postSuccess(UpdateInfo updateInfo) {
		// The cover request goes out whatever the update answer is, so the cached image can
		// refresh for the next launch.
		requestNetData(new CoverNetHelp(NetHeaderHelper.getInstance(), this));
		versionCheckTag = true;
		// An update is offered only when the flag is "1" and a non-empty current version is given.
		// Any other answer goes straight to the notice request.
		if("1".equals(updateInfo.getIsNeedUpdate()) && !"".equals(updateInfo.getCurrentVersion())  ){
			// Type "1" is forced. Without an SD card the activity closes. With one, the dialog's
			// only action starts the download service and never posts NEXT2NOTICE, so startup does
			// not go on from here.
			if("1".equals(updateInfo.getUpdateType())){//强制升级
				if(!UniqloTools.isSDCard()){
					Toast.makeText(WelcomeActivity.this, "未安装SD卡", 0).show();
					finish();
				}else{
					updateDialog = new CustomDialog(this,
							R.layout.layout_confirm_dialog, R.style.dialog, false);
					updateDialog.setMessage(updateInfo.getUpdateMessage());
					updateDialog.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							intent.setClass(WelcomeActivity.this, SoftwareService.class);
							intent.putExtra("name", getString(R.string.app_name));
							intent.putExtra("imgurl", "");
							intent.putExtra("url", updateInfo.getUpdateURL());
							WelcomeActivity.this.startService(intent);
							updateDialog.dismiss();
							DialogTools.getInstance().searchLoadingDialog(WelcomeActivity.this,"正在下载新版本...");
						}
					});
					updateDialog.show();
				}
		    }else{
		      	msimpleDialog = new CustomDialog(this,
						  R.layout.layout_confirm_dialog, R.style.dialog, true);
				msimpleDialog.setMessage(updateInfo.getUpdateMessage());
				// Left button means update. It posts NEXT2NOTICE whether or not an SD card is
				// present, and starts the download service only when one is.
				msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					   	if(!UniqloTools.isSDCard()){
					   		Toast.makeText(WelcomeActivity.this, "未安装SD卡", 0).show();
					   		handler.sendEmptyMessage(NEXT2NOTICE);
					   	}else{
					   		handler.sendEmptyMessage(NEXT2NOTICE);
					   		Intent intent = new Intent();
							intent.setClass(WelcomeActivity.this, SoftwareService.class);
							intent.putExtra("name", getString(R.string.app_name));
							intent.putExtra("imgurl", "");
							intent.putExtra("url", updateInfo.getUpdateURL());
							WelcomeActivity.this.startService(intent);
					   		msimpleDialog.dismiss();
					   		DialogTools.getInstance().searchLoadingDialog(WelcomeActivity.this,"正在下载新版本...");
					   	}
						}
					 });
				   // Right button skips the update and lets startup continue to the notice
				   // request.
				   msimpleDialog.setRightButtonListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handler.sendEmptyMessage(NEXT2NOTICE);
								msimpleDialog.dismiss();
							}
				   });
					msimpleDialog.show();
				}
		}else{
		    handler.sendEmptyMessage(NEXT2NOTICE);
		}
	}
	
	private CustomDialog updateDialog;
	
	/**
	 * The notice request is sent only when network is available.
	 */
	private  void postNotice() {
		if(isAccessNetwork(this)){
			WelcomeNet welcomeNet = new WelcomeNet(NetHeaderHelper.getInstance(),
					this);	
			requestNetData(welcomeNet);
		}
	}
	
	boolean  isShowGuid = false;
	 boolean  isShow = false;
	/**
	 * The answer is applied only when its result is "0". Both branches end by posting NEXT2STEP,
	 * so any other result still leads to the next screen.
	 */
	public void noticeSuccess(StartBean startBean) {
		if(startBean.getResult()!=null && "0".equals(startBean.getResult())){
			sharep.edit().putString("redEnvelope", startBean.getRedEnvelope())
			.putString("hasHandbook", startBean.getHasHandbook()).commit();
        	// 判断是否是低端机
        	if("1".equals(startBean.getIsLowOs())){
        		 // On low-end devices a global flag and the server's message are set for other
        		 // screens to use.
        		 isShow=true;
				 AppConstant.isLowOs = true;
				 AppConstant.LowOsMessage = startBean.getMessage();
        	}else{
        		AppConstant.isLowOs = false;
        	}
        	//将消息保存到本地数据库
            NoticeResolver  nc =  NoticeResolver.getInstance(this);
            nc.notice2App(startBean);
        	 InitMenuIcon im  = new InitMenuIcon();
             SharedPreferences preferences = im.getSharePreferences(this);
        	 // Each id group (mall, news, store) rebuilds its new-id list. An id not found in the
        	 // old-id string is added and its state set to "0". If no id turns out new, the state
        	 // is "1", as it also is when the group is missing or empty.
        	 if(startBean.getShopPageIDs()!= null && startBean.getShopPageIDs().length>0){
	        	 InitMenuIcon.clearNewMallIDs(this);
	       		 String  mallIds = InitMenuIcon.getOldMallIDs(this); 
	       		 for(ShopPageIDs shopPageIDs : startBean.getShopPageIDs()){
	       			 // indexOf is a substring search, so an id that appears inside a longer stored
	       			 // id, such as "7" within "17", counts as already seen.
	       			 if(mallIds.indexOf(shopPageIDs.getId())==-1){
	       				 InitMenuIcon.insertNewMallIDs(this, shopPageIDs.getId());
	       				 preferences.edit().putString("mallState", "0").commit();
	       			 }
	       		 }
	       		 if(InitMenuIcon.getNewMallIDs(this).equals("")){
	       			preferences.edit().putString("mallState", "1").commit(); 
	       		}
       		 }else{
       			preferences.edit().putString("mallState", "1").commit(); 
       		 }
            // Same rule as the mall group, written to the newsState key.
            if(startBean.getNewPageIDs()!= null && startBean.getNewPageIDs().length>0){
                 //判断更新新闻
            	 InitMenuIcon.clearNewNewsIDs(this);
          		 String  newsIds = InitMenuIcon.getOldNewsIDs(this); 
          		 for(NewPageIDs newPageIDs : startBean.getNewPageIDs()){
          			 if(newsIds.indexOf(newPageIDs.getId())==-1){
          				 InitMenuIcon.insertNewNewsIDs(this, newPageIDs.getId());
          				 preferences.edit().putString("newsState", "0").commit();
          			 }
          		 }
          		 if(InitMenuIcon.getNewNewsIDs(this).equals("")){
          			 preferences.edit().putString("newsState", "1").commit(); 
          		 } 
    		 }else{
    			 preferences.edit().putString("newsState", "1").commit(); 
    		 }  
            // Same rule again for store ids, written to the hotState1 key.
            if(startBean.getStorePageIDs()!= null && startBean.getStorePageIDs().length>0){
           	     InitMenuIcon.clearNewStoreIDs(this);
         		 String  storeIds = InitMenuIcon.getOldStoreIDs(this); 
         		 for(StorePageIDs storePageIDs : startBean.getStorePageIDs()){
         			 if(storeIds.indexOf(storePageIDs.getId())==-1){
         				 InitMenuIcon.insertNewStoreIDs(this, storePageIDs.getId());
         				 preferences.edit().putString("hotState1", "0").commit();
         			 }
         		 }
         		 if(InitMenuIcon.getNewStoreIDs(this).equals("")){
         			preferences.edit().putString("hotState1", "1").commit(); 
         		 } 
    		 }else{
    			 preferences.edit().putString("hotState1", "1").commit(); 
    		 }   
        	handler.sendEmptyMessage(NEXT2STEP);
		}else{
			handler.sendEmptyMessage(NEXT2STEP);
		}
	}
	
	public void initCover(Cover cover){
		 // The URL last saved under "cover" defaults to "0". The download happens only when the
		 // new logo URL differs from it.
		 String strCover = sharep.getString("cover", "0"); 
        // Any exception, such as a null info object or a failed download, is swallowed here and
        // leaves the stored URL unchanged.
        try {
        	  if(!strCover.equals(cover.getInfo().getLogoUrl())){
  				 String imgUrl = cover.getInfo().getLogoUrl();
  				 if(imgUrl !=null && !"".equals(imgUrl)){
  		         // Old cover files are removed before downloading. If saving fails, the method
  		         // returns before storing the URL, so the next launch tries again.
  		         UniqloTools.deleteAllFiles("cover");
  				 Bitmap bmp =  Tools.getBitmapFromUrl(imgUrl);
  				 if(!Tools.saveImageToSD(bmp, sdPath, "cover"))
  					 return;
  				 }
  				 // Also reached for an empty or null URL, which is stored without downloading
  				 // anything.
  				 sharep.edit().putString("cover", imgUrl).commit();
  			 }
		} catch (Exception e) {
		}
     	
	}
	
	/**
	 * Returns null for an empty path, a missing file, or any read or decode error, so callers only
	 * need a null check.
	 */
	private Bitmap loadBitmapFromSdcard(String imgUrl) {
		Bitmap bitmap;
		if(imgUrl ==null || "".equals(imgUrl)){
			bitmap = null;
			return bitmap;
		}
        File file = new File(imgUrl);
        FileInputStream in;
        //判断sd卡上是否有图片缓存
        if(file.exists()){
            try {
                in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }else {
            bitmap = null;
        }
        return bitmap;
    } 
	
	
    /**
     * Returns the mounted external storage root, or an empty string when none is mounted.
     */
    public String getSDpath(){ 
    	boolean sdCardExist = Environment.getExternalStorageState()
        .equals(android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在
    	if(sdCardExist)   
    	{                               
    	 return Environment.getExternalStorageDirectory().toString();   
    	}   
    	return "";
    } 
    
    /**********************************计时开始************************************/
  	int flagCount = 0;// 计时开始
  	Timer timer; 
  	
  	
  	@Override
  	protected void onPause() {
  		super.onPause();
  	}
  	
  	/**
  	 * One-shot task: one second after startup requests begin, flagCount rises by one. The task
  	 * runs on the timer's own thread.
  	 */
  	public void startTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				flagCount++;
			}
		}, 1000);
	}
  	
  	
  class myBDLocationListener implements BDLocationListener {

	  int i=0;
	/**
	  * Callback 接收位置的结果函数
	  */
	 public void onReceiveLocation(BDLocation location) {
		 
		 // A null result is ignored. Each fix overwrites the shared city and coordinates, so
		 // readers see the latest one.
		 if (null != location ) {
			 AppConstant.CURRENTCITYNAME = location.getCity();
			 AppConstant.LAT = location.getLatitude();
			 AppConstant.LON = location.getLongitude();
		 }		 
	 }

	 public void onReceivePoi(BDLocation poiLocation) {
	 }
	           
  }
   
    LocationClient mLocationClient;
  	
  	
  	/**
  	 * Mirrors postSuccess without an update. The cover is still requested, and startup moves on to
  	 * the notice request.
  	 */
  	public void requestFails() {//请求数据失败时，继续请求启动消息
		requestNetData(new CoverNetHelp(NetHeaderHelper.getInstance(), this));
  		versionCheckTag = true;
  		handler.sendEmptyMessage(NEXT2NOTICE);
  	}

	//实现百度的地图定位
  	public void location(){
  		
  		mLocationClient = new LocationClient(this);   //声明LocationClient类
  		bdLocationListener = new myBDLocationListener(); 
  		mLocationClient.registerLocationListener( bdLocationListener );    //注册监听函数
  		
  		LocationClientOption option = new LocationClientOption();
  		// GPS is on, coordinates come in bd09ll, a fix arrives every 1000 ms, and address data is
  		// requested so the listener can read a city name.
  		option.setOpenGps(true);
  		option.setCoorType("bd09ll");
  		option.setScanSpan(1000);
  		
  		option.setIsNeedAddress(true);
  		mLocationClient.setLocOption(option);
  		mLocationClient.start();    //调用此方法开始定位
  		
  	}

} // end class
