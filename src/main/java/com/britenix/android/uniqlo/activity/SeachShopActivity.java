/*
 * Shows a shop-search screen: a collapsible search panel (keyword, city, hot-shop checkbox), an
 * embedded map view and a list of nearby stores loaded from the server. The base activity's setup
 * hooks build the views and listeners, and then process sends the first store request. Each
 * request goes from requesRightData into requestNetData, and requestSuccess collapses the panel
 * and fills the list through initRightLayout. The chosen city travels through
 * AppConstant.CURRENTSELECTCITYNAME, which onCreate clears and onResume reads back into cityNames
 * and the labels. A sliding side menu opens other sections through onClick, and onActivity and
 * intentTo turn link beans into screen launches.
 */
package com.britenix.android.uniqlo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.imagecache.ImageFactory;
import com.britenix.android.imagecache.ImageTaskExecutor;
import com.britenix.android.menu.IMenuHepler;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tabbar.ITabBar;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.ListViewAdapter;
import com.britenix.android.uniqlo.adapter.StringAdapter;
import com.britenix.android.uniqlo.bean.HomeRightBean;
import com.britenix.android.uniqlo.bean.ImageBean;
import com.britenix.android.uniqlo.bean.IntentBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.InitMenuIcon;
import com.britenix.android.uniqlo.common.MyDataRequestTask;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.imageload.ImageCache;
import com.britenix.android.uniqlo.imageload.ImageFetcher;
import com.britenix.android.uniqlo.nethelper.HomeRightNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

/**
 * Serves as the click listener for every side-menu entry; the panel, list and map controls get
 * anonymous listeners in initPageViewListener.
 */
public class SeachShopActivity extends UniqloBaseActivity implements OnClickListener{

	MapView bmapsView;
	/**
	 * Title bar height in pixels, computed in process as 46 scaled pixels and used to size the
	 * side-menu slide offsets.
	 */
	int titleHeight = 0;
	public boolean mIsActive = false;
	protected ImageFactory mImageFactory = null;
	protected ImageTaskExecutor mTaskExecutor = null;
	protected ProgressDialog mLoadingDialog = null;
	protected AlertDialog mSimpleAlertDialog = null;
	protected AlertDialog mCustomAlertDialog = null;
	protected DataRequestTask mRequestTask = null;
	protected ConnectNetHelper connectNetHelper = null;
	protected IMenuHepler menuHelper;
	LinearLayout menuLinearLayout;
	protected ITabBar iTabBar;  //底部菜单接口
	protected ITabBarHelper barHelper = null; 
	/**
	 * Image loader sized in onCreate to half the screen's longer side, e.g. 960 for a 1080x1920
	 * screen.
	 */
	public ImageFetcher mImageFetcher = null;
	View home_menu;
	InitMenuIcon menuIcon;
	/**
	 * Menu state preferences obtained from menuIcon; onClick writes "1" under keys such as
	 * mallState, hotState1 or newsState when an entry is opened.
	 */
	SharedPreferences preferences;
	
	/**
	 * Store result list; its adapter is rebuilt from rightBean.nearestStoreList on each response,
	 * so row positions match array indexes.
	 */
	ListView rightCenterBannerListView;
	/**
	 * Outer scroll view; the map's touch listener stops it from intercepting gestures while a
	 * finger is on the map.
	 */
	ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears the shared city before anything reads it, so a newly created screen starts with
		// no city selected.
		AppConstant.CURRENTSELECTCITYNAME = "";
		mIsActive = true;
		// BaseActivity.onCreate already sets the window, the layout and the metrics, and runs
		// initPageView, initPageViewListener and process.
		super.onCreate(savedInstanceState);
		mImageFactory = new ImageFactory();
		mTaskExecutor = new ImageTaskExecutor();
		mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		// Takes the longer screen side whatever the orientation: 1080x1920 and 1920x1080 both give
		// 1920, so longest below is 960.
		int mScreenHeight = mDisplayMetrics.heightPixels > mDisplayMetrics.widthPixels ? 
								mDisplayMetrics.heightPixels : mDisplayMetrics.widthPixels;
								
		int longest = (mScreenHeight) / 2;
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,"images");
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
										// app memory

		mImageFetcher = new ImageFetcher(this, longest);
		mImageFetcher.addImageCache(cacheParams);
		mImageFetcher.setImageFadeIn(false);
	}

	@Override
	protected void onDestroy() {
		// The map view is given each lifecycle call; here it is torn down before the activity
		// itself.
		bmapsView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		bmapsView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bmapsView.onResume();
		// The first resume leaves the panel where layout put it. On later resumes the kept
		// translation is cleared and the panel is moved up by heiht, the collapsed position that
		// showSeachLayout leaves behind.
		if(isFirstRun){
			isFirstRun = false;
		}else{
			int w = seachlayout.getWidth();
			int h = seachlayout.getHeight();
			seachlayout.clearAnimation();
			seachlayout.layout(0, -heiht, w, h);
		}
		// Whenever the screen comes back, the side menu is hidden and its animation dropped.
		menuLinearLayout.clearAnimation();
		menuLinearLayout.setVisibility(View.GONE);
		// Picks up the city currently held in AppConstant.CURRENTSELECTCITYNAME, e.g. one chosen
		// in the city list opened from selectCityLayout, for the next request and the city label.
		cityNames = AppConstant.CURRENTSELECTCITYNAME;
		cityNameTxt.setText("选择城市："+AppConstant.CURRENTSELECTCITYNAME);
		conditionBtn.setText("收起");
		if(rightBean!=null&&rightBean.nearestStoreList!=null){
			int length = rightBean.nearestStoreList.length;
		}
		keyword = AppConstant.CURRENTSELECTCITYNAME;
	}
	
	@Override
	public void requestNetData(ConnectNetHelper connectNetHelper) {
		// A null helper is ignored. Otherwise the helper is kept in the field, its own flag
		// decides whether a loading dialog appears, and its parameters, parser, server URL and
		// model are handed to a new MyDataRequestTask, so each call starts a separate task.
		if(connectNetHelper!=null){
			this.connectNetHelper = connectNetHelper;
			if(connectNetHelper.isShowDialog()){
				DialogTools.getInstance().showLoadingDialog(this);
			}
			MyDataRequestTask mRequestTask = new MyDataRequestTask(this, connectNetHelper);
			mRequestTask.execute(4,connectNetHelper.initParameter(), connectNetHelper.initParser(), connectNetHelper.initServerUrl(), connectNetHelper.getModel());
		}
	}
	
	/**
	 * Called from initPageView; with an empty body the map keeps its default setup.
	 */
	public void ininMap() {
	}
	
	/**
	 * City sent with each store request. Only onResume assigns it, so it is still null when
	 * process sends the first request during onCreate.
	 */
	String cityNames;
	
	/**
	 * Builds a store query from the current screen state: AppConstant.LON and LAT as strings,
	 * isHotShop ("1" or "0"), the text of the keyword box, an empty count and cityNames. The
	 * loading dialog is shown here every time, before requestNetData applies the helper's own
	 * dialog flag.
	 */
	private void requesRightData(){
		DialogTools.getInstance().showLoadingDialog(this);
		HomeRightNetHelper homeRightNetHelper = new HomeRightNetHelper(NetHeaderHelper.getInstance(), this);
		homeRightNetHelper.setLongitude(""+AppConstant.LON);
		homeRightNetHelper.setLatitude(""+AppConstant.LAT);
		homeRightNetHelper.setIsHotShop(isHotShop);
		keyword = editKeyword.getText().toString();
		homeRightNetHelper.setKeyword(keyword);
		homeRightNetHelper.setNum("");
		homeRightNetHelper.setCityName(cityNames);
		requestNetData(homeRightNetHelper);
	}
	
	/**
	 * Handles a request result. The loading dialog is dismissed, and showSeachLayout is forced to
	 * 0 before the toggle runs. Every result therefore slides the search panel up (collapsed) and
	 * leaves the flag at 1, whatever state the panel was in. Only a HomeRightBean is stored and
	 * rendered; any other object leaves the list unchanged.
	 */
	public void requestSuccess(Object object) {  
		DialogTools.getInstance().dismissLoadingdialog();
		showSeachLayout = 0;
		showSeachLayout();
		// The flag set by the two search buttons is cleared only here.
		if(isDissSearcheView){
			isDissSearcheView = false;
		}
		if(object instanceof HomeRightBean){
			// 右侧数据
			rightBean = (HomeRightBean) object;
			initRightLayout();
		}
	}
	
	/**
	 * Shows the store list and hides emptyLayout when nearestStoreList has entries. A null or
	 * empty array swaps to emptyLayout instead, and with no bean at all nothing changes.
	 */
	private void initRightLayout() {
		if(rightBean!=null){
			if(rightBean.nearestStoreList!=null&&rightBean.nearestStoreList.length>0){
				rightCenterBannerListView.setVisibility(View.VISIBLE);
				ListViewAdapter adapter = new ListViewAdapter(this, rightBean.nearestStoreList);
				rightCenterBannerListView.setAdapter(adapter);
				Tools.setListViewHeightBasedOnChildren(rightCenterBannerListView);
				findViewById(R.id.emptyLayout).setVisibility(View.GONE);
			}else{
				rightCenterBannerListView.setVisibility(View.GONE);
				findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Last store response; the list's item click also reads it to look up the tapped store by
	 * position.
	 */
	HomeRightBean rightBean;

	/**
	 * Maps a link bean's type code to a screen and starts it. Codes "0" to "19", "-2" and "-3"
	 * open screens, passing content and sometimes title as extras; "7", "19" and "-3" all open the
	 * promo page. "-1" means no navigation. Any other code, including a null type, shows a
	 * one-button upgrade alert and starts nothing.
	 */
	public void onActivity(IntentBean intentBean) {
		Intent intent = null;
		if ("0".equals(intentBean.type)) {// 产品列表
			// Resets the shared category selection before a product list opens.
			AppConstant.SELECTCLASSFYPOSITION = -1;
			intent = new Intent(this, ProductListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 0);
			intent.putExtra("content", intentBean.content);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("productName", intentBean.title);
		} else if ("1".equals(intentBean.type)) {// 产品详情
			intent = new Intent(this, PrdDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("2".equals(intentBean.type)) {// 优惠/活动详情
			intent = new Intent(this, ActivityDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("3".equals(intentBean.type)) {// 新闻详情
			intent = new Intent(this, SomeNewsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("4".equals(intentBean.type)) {// 活动产品列表
			intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("type", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("title", intentBean.title);
		} else if ("5".equals(intentBean.type)) {// 网页
			intent = new Intent(this, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", intentBean.content);
		} else if ("6".equals(intentBean.type)) {// 优惠券
			intent = new Intent(this, CouponListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("7".equals(intentBean.type)) {// 促销版面
			intent = new Intent(this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("8".equals(intentBean.type)) {// 更多门店
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("cityName", intentBean.title);
			intent.putExtra("cityId", intentBean.content);
			intent.putExtra("type", 1);
		} else if ("9".equals(intentBean.type)) {// 门店详情
			intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeId", intentBean.content);
			intent.putExtra("shopName", intentBean.title);
		} else if ("10".equals(intentBean.type)) {// 推介门店变多个门店列表
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeIds", intentBean.content);
			intent.putExtra("type", 2);
		} else if ("11".equals(intentBean.type)) {// 用户指南
			intent = new Intent(this, UserGuiderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("12".equals(intentBean.type)) {// 消费指南
			intent = new Intent(this, ShoppingGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("13".equals(intentBean.type)) {// 关于我们
			intent = new Intent(this, AboutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("14".equals(intentBean.type)) {// 关注优衣库
			intent = new Intent(this, AttentionUniqloActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("15".equals(intentBean.type)) {// 小工具
			intent = new Intent(this, ApplicationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("16".equals(intentBean.type)) {// 我的订阅
			intent = new Intent(this, SubscriptionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("17".equals(intentBean.type)) {// 建议反馈
			intent = new Intent(this, FeedbackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("18".equals(intentBean.type)) {// 视频列表
			intent = new Intent(this, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("19".equals(intentBean.type)) {// 促销版面
			intent = new Intent(this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if (!"-1".equals(intentBean.type)) {// -1為不跳
			if ("-2".equals(intentBean.type)) {// 扫一扫
				intent = new Intent(this, SweepActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			} else if ("-3".equals(intentBean.type)) {// 专题
				intent = new Intent(this, PromoPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			} else {
				DialogTools.getInstance().showOneButtonAlertDialog("当前版本不兼容此专题类型，请升级到最新版本！", this, false, null);
			}
		}
		// Analytics events are sent for any bean that has a title, even when no screen opens. An
		// exception from either analytics call is swallowed, so it cannot stop the launch below.
		try {
			if(intentBean.title!=null){
				TCAgent.onEvent(this, "10000", "店铺首页_banner点击_" + intentBean.title, null);
				Lotuseed.onEvent("10000", "店铺首页_banner点击_" + intentBean.title);
			}
		} catch (Exception e) {
		}
		if(intent!=null){
			startActivity(intent);
		}
	}
	
	/**
	 * Shared by intentTo and downLoadApp. alertDialog holds whichever dialog was built last, and
	 * the button listeners dismiss it through this field.
	 */
	AlertDialog.Builder adb;
	Dialog alertDialog;
	ImageView offBtn;
	ListView listView;
	/**
	 * Opens a banner's links. A null bean or an empty list does nothing, a single entry launches
	 * directly, and two or more show a chooser of entry titles. Tapping row n opens
	 * intentBeans.get(n) and then dismisses the chooser.
	 */
	public void intentTo(final ImageBean bannerBean) {
		if(bannerBean!=null){
			if(bannerBean.intentBeans!=null&&bannerBean.intentBeans.size()>0){
				if(bannerBean.intentBeans.size()>1){
					alertDialog = new Dialog(this,R.style.dialog);  
			    	LayoutInflater inflater = getLayoutInflater();  
				  	View layout = inflater.inflate(R.layout.item_pop, null);
			    	alertDialog.setContentView(layout); 
			    	offBtn = (ImageView) layout.findViewById(R.id.offBtn);
			    	listView = (ListView) layout.findViewById(R.id.listView);
			    	// Titles are copied in list order, so a row position in the chooser is also
			    	// the index of its bean.
			    	String[] names = new String[bannerBean.intentBeans.size()];
			    	for(int i =0;i<bannerBean.intentBeans.size();i++){
			    		names[i] = bannerBean.intentBeans.get(i).title;
			    	}
			    	StringAdapter adapter = new StringAdapter(this, names);
			    	listView.setAdapter(adapter);
			    	listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
							onActivity(bannerBean.intentBeans.get(arg2));
							alertDialog.dismiss();
						}
			    	});
			    	offBtn.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							alertDialog.dismiss();
						}
					});
				    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes(); 
				    alertDialog.getWindow().setAttributes(lp); 
				    alertDialog.setCanceledOnTouchOutside(true); 
				    alertDialog.setCancelable(true);
				    alertDialog.show();
				    // The window is stretched to the full display width and height and centered;
				    // these attributes are applied again after show().
				    WindowManager windowManager = getWindowManager();
				    Display display = windowManager.getDefaultDisplay();
				    lp.width = display.getWidth();
				    lp.height = display.getHeight();
				    lp.gravity = Gravity.CENTER;
				    alertDialog.getWindow().setAttributes(lp);
				}else{
					onActivity(bannerBean.intentBeans.get(0));
				}
			}
		}
	}
	
	/**
	 * Asks whether to download the named app. Cancel only closes the dialog. Confirm closes it and
	 * starts SoftwareService with this app's own name string, an empty image URL and appPath as
	 * the download URL. appName appears only in the prompt title.
	 */
	public void downLoadApp(final String appName,final String appPath){
		alertDialog = new Dialog(this,R.style.dialog);  
    	LayoutInflater inflater = getLayoutInflater();  
	  	View layout = inflater.inflate(R.layout.item_download, null);
    	alertDialog.setContentView(layout); 
    	Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);
    	Button confirmBtn = (Button) layout.findViewById(R.id.confirmBtn);
    	TextView title = (TextView) layout.findViewById(R.id.title);
    	title.setText("是否下载"+appName+"应用？");
    	cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
    	confirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				Intent mIntent = new Intent();
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				mIntent.setClass(SeachShopActivity.this, SoftwareService.class);
                mIntent.putExtra("name", getString(R.string.app_name));
                mIntent.putExtra("imgurl", "");
                mIntent.putExtra("url", appPath);
                startService(mIntent);
			}
		});
	    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes(); 
	    alertDialog.getWindow().setAttributes(lp); 
	    alertDialog.setCanceledOnTouchOutside(true); 
	    alertDialog.setCancelable(true);
	    alertDialog.show();
	    // Same full-display sizing as the chooser in intentTo, applied after show().
	    WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    lp.width = display.getWidth();
	    lp.height = display.getHeight();
	    lp.gravity = Gravity.CENTER;
	    alertDialog.getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Toggle state for the search panel: with 1 the next toggle slides the panel down (expand),
	 * with 0 it slides up (collapse). Each call to showSeachLayout flips it.
	 */
	public int showSeachLayout = 0;
	
	/**
	 * Set to true by the two search buttons and reset to false by requestSuccess.
	 */
	boolean isDissSearcheView = false;
	
	/**
	 * Slides the search panel by the height of seachOneLayout. A TranslateAnimation only moves the
	 * drawing, so each end listener clears the animation and calls layout to make the panel's real
	 * bounds match where it was drawn. When expanded the toggle label reads "收起"; when collapsed
	 * it summarises the search, e.g. keyword "fleece", city "Beijing" and hot shops checked give
	 * "店铺查找：fleece Beijing 热门店铺".
	 */
	private void showSeachLayout(){
		 if(showSeachLayout == 1){
			 // Each animation is built once, so its offset is the height of seachOneLayout at that
			 // first build.
			 if(mDownAction == null){
				    heiht = findViewById(R.id.seachOneLayout).getHeight();
					mDownAction = new TranslateAnimation(0f,0f,0f,heiht); 
					mDownAction.setDuration(400); 
					mDownAction.setFillAfter(true); 
					mDownAction.setAnimationListener(new AnimationListener() {  
						@Override
						public void onAnimationStart(Animation animation) {  
						}   
						@Override
						public void onAnimationRepeat(Animation animation) {  
						}   
						@Override
						public void onAnimationEnd(Animation animation) {  
							int w = seachlayout.getWidth();  
							int h = seachlayout.getHeight();  
							seachlayout.clearAnimation();  
							seachlayout.layout(0, 0, w, h);  
							conditionBtn.setText("收起");
						}  
					});
				}
			 seachlayout.startAnimation(mDownAction);
			 // The flag flips when the animation starts, not when it ends, so a second tap during
			 // a slide starts the opposite animation.
			 showSeachLayout = 0;
		 }else{
			 if(mUpAction == null){
				    heiht = findViewById(R.id.seachOneLayout).getHeight();
					mUpAction = new TranslateAnimation(0f,0f,0f,-heiht); 
					mUpAction.setDuration(400); 
					mUpAction.setFillAfter(true); 
					mUpAction.setAnimationListener(new AnimationListener() {  
						@Override
						public void onAnimationStart(Animation animation) {  
						}   
						@Override
						public void onAnimationRepeat(Animation animation) {  
						}   
						@Override
						public void onAnimationEnd(Animation animation) {  
							int w = seachlayout.getWidth();  
							int h = seachlayout.getHeight();  
							seachlayout.clearAnimation();  
							seachlayout.layout(0, -heiht, w, h);
							conditionBtn.setText("店铺查找："+editKeyword.getText().toString()+" "+AppConstant.CURRENTSELECTCITYNAME+" "+(isHotShopBtn.isChecked()?"热门店铺":""));
						}  
					});
				}
			 seachlayout.startAnimation(mUpAction);
			 showSeachLayout = 1;
		 }
	}
	
	
	@Override
	protected void process(Bundle arg0) {
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);
		requesRightData();
		mShowAction = new TranslateAnimation(-(mDisplayMetrics.widthPixels), 0f,-(mDisplayMetrics.heightPixels-titleHeight),0f);
		mShowAction.setDuration(400);
		mShowAction.setFillAfter(true);
		mHiddenAction = new TranslateAnimation(0f, -(mDisplayMetrics.widthPixels), 0f,
				-(mDisplayMetrics.heightPixels-titleHeight));
		mHiddenAction.setDuration(400);
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int w = menuLinearLayout.getWidth();
				int h = menuLinearLayout.getHeight();
				menuLinearLayout.clearAnimation();
				menuLinearLayout.layout(-w, -h, 0, 0);
			}
		});
	}
	
	
	RelativeLayout moreLayout;
	RelativeLayout newsLayout;
	RelativeLayout mallLayout;  
	RelativeLayout womenLayout;  
	RelativeLayout manLayout;  
	RelativeLayout kidsLayout;  
	RelativeLayout babyLayout;  
	RelativeLayout favoriteLayout;  
	RelativeLayout searchShopLayout;  
	RelativeLayout searchStockLayout;  
	RelativeLayout sweepToolsLayout;  
	RelativeLayout promoPageLayout;  
	RelativeLayout giftsLayout;  
	RelativeLayout toolsLayout; 
	RelativeLayout joinUsLayout; 
	EditText editKeyword;
	RelativeLayout seachRedBtn;
	RelativeLayout selectCityLayout;
	CheckBox isHotShopBtn;
	LinearLayout closeBtn;
	LinearLayout seachBtn;
	TextView cityNameTxt;
	TextView conditionBtn;
	LinearLayout seachlayout;
	@Override
	protected void initPageView() {
		bmapsView = (MapView) findViewById(R.id.bmapsView);
		rightCenterBannerListView = (ListView) findViewById(R.id.rightCenterBannerListView);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		menuLinearLayout = (LinearLayout) findViewById(R.id.menu_layout);
		home_menu = LayoutInflater.from(this).inflate(R.layout.layout_home_menu, null);
		menuLinearLayout.addView(home_menu);
		seachBtn = (LinearLayout) findViewById(R.id.seachBtn);
		closeBtn = (LinearLayout) findViewById(R.id.closeBtn);
		editKeyword = (EditText) findViewById(R.id.editKeyword);
		selectCityLayout = (RelativeLayout) findViewById(R.id.selectCityLayout);
		isHotShopBtn = (CheckBox) findViewById(R.id.isHotShopBtn);
		seachRedBtn = (RelativeLayout) findViewById(R.id.seachRedBtn);
		cityNameTxt = (TextView) findViewById(R.id.cityName);
		conditionBtn = (TextView) findViewById(R.id.conditionBtn);
		seachlayout = (LinearLayout) findViewById(R.id.seachlayout);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		mallLayout = (RelativeLayout) home_menu.findViewById(R.id.mallLayout);  
		womenLayout = (RelativeLayout) home_menu.findViewById(R.id.womenLayout);  
		manLayout = (RelativeLayout) home_menu.findViewById(R.id.manLayout);  
		kidsLayout = (RelativeLayout) home_menu.findViewById(R.id.kidsLayout);  
		babyLayout = (RelativeLayout) home_menu.findViewById(R.id.babyLayout);  
		favoriteLayout = (RelativeLayout) home_menu.findViewById(R.id.favoriteLayout);  
		searchShopLayout = (RelativeLayout) home_menu.findViewById(R.id.searchShopLayout);  
		searchStockLayout = (RelativeLayout) home_menu.findViewById(R.id.searchStockLayout);  
		sweepToolsLayout = (RelativeLayout) home_menu.findViewById(R.id.sweepToolsLayout);  
		promoPageLayout = (RelativeLayout) home_menu.findViewById(R.id.promoPageLayout);  
		giftsLayout = (RelativeLayout) home_menu.findViewById(R.id.giftsLayout);  
		newsLayout = (RelativeLayout) home_menu.findViewById(R.id.newsLayout);  
		toolsLayout = (RelativeLayout) home_menu.findViewById(R.id.toolsLayout);
		moreLayout = (RelativeLayout) home_menu.findViewById(R.id.moreLayout); 
		joinUsLayout = (RelativeLayout) home_menu.findViewById(R.id.joinUsLayout); 
		ininMap();
		menuIcon = new InitMenuIcon();
		// menuPoint is handed to menuIcon here and again in onClick after each menu tap.
		menuIcon.initView(home_menu, SeachShopActivity.this, findViewById(R.id.menuPoint));
	    preferences = menuIcon.getSharePreferences(SeachShopActivity.this);
	}

	@Override
	protected void initPageViewListener() {
		mallLayout.setOnClickListener(this);  
		womenLayout.setOnClickListener(this);  
		manLayout.setOnClickListener(this);  
		kidsLayout.setOnClickListener(this);  
		babyLayout.setOnClickListener(this);  
		favoriteLayout.setOnClickListener(this);  
		searchShopLayout.setOnClickListener(this);  
		searchStockLayout.setOnClickListener(this);  
		sweepToolsLayout.setOnClickListener(this);  
		promoPageLayout.setOnClickListener(this);  
		home_menu.findViewById(R.id.changeRoomLayout).setOnClickListener(this);  
		giftsLayout.setOnClickListener(this);  
		newsLayout.setOnClickListener(this);  
		toolsLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		joinUsLayout.setOnClickListener(this);
		// 添加TextWatcher，监听文本框中文本的改变
		editKeyword.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence cs, int start, int before, int count){
	
			}
			
			public void beforeTextChanged(CharSequence cs, int start, int count, int after){
	
			}
			
			// Keeps the collapsed-panel summary in step with the keyword box; clearing the box
			// through closeBtn also triggers this.
			public void afterTextChanged(Editable et) {
				conditionBtn.setText("店铺查找："+editKeyword.getText().toString()+" "+AppConstant.CURRENTSELECTCITYNAME+" "+(isHotShopBtn.isChecked()?"热门店铺":""));
			}
		});
		
		// Updates the summary and runs a new request with the current keyword, city and hot-shop
		// setting; the panel collapses when the result arrives.
		seachBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				conditionBtn.setText("店铺查找："+editKeyword.getText().toString()+" "+AppConstant.CURRENTSELECTCITYNAME+" "+(isHotShopBtn.isChecked()?"热门店铺":""));
				isDissSearcheView = true;
				requesRightData();
			}
		});
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				editKeyword.setText("");
			}
		});
		
		selectCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isFirstRun is set so that the next resume, on return from the city list, skips
				// moving the panel.
				Intent intent = new Intent(SeachShopActivity.this,CityListActivity.class);
				intent.putExtra("type", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				isFirstRun = true;
			}
		});
		
		// Only updates isHotShop, so the choice takes effect on the next search, not at once.
		isHotShopBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					isHotShop = "1";
				}else{
					isHotShop = "0";
				}
			}
		});
		
		// Works like seachBtn but first refreshes the city label from
		// AppConstant.CURRENTSELECTCITYNAME.
		seachRedBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cityNameTxt.setText("选择城市："+AppConstant.CURRENTSELECTCITYNAME);
				conditionBtn.setText("店铺查找："+editKeyword.getText().toString()+" "+AppConstant.CURRENTSELECTCITYNAME+" "+(isHotShopBtn.isChecked()?"热门店铺":""));
				isDissSearcheView = true;
				requesRightData();
			}
		});
		
		conditionBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSeachLayout();
			}
		});
		
		// Returns to HomeActivity, bringing an existing instance to the front, and finishes this
		// screen.
		findViewById(R.id.rightBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SeachShopActivity.this, HomeActivity.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				SeachShopActivity.this.finish();
			}
		});
		
		// Opens the tapped store's details, indexing nearestStoreList with the row position.
		// Nothing opens while no response is stored.
		rightCenterBannerListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(SeachShopActivity.this,ShopDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
				if (rightBean != null){
					intent.putExtra("cityName", rightBean.getCityName());
					intent.putExtra("shopName", rightBean.nearestStoreList[position].getStoreName());
					intent.putExtra("storeId", rightBean.nearestStoreList[position].getStoreId());
					intent.putExtra("longitude", AppConstant.LON);
					intent.putExtra("latitude", AppConstant.LAT);
					
					startActivity(intent);
				}
			}
		});
	
		findViewById(R.id.leftBtn).setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Visibility is switched before the animation starts, so the next tap sees the new
				// state and reverses it.
				if (menuLinearLayout.getVisibility() == View.GONE){
					menuLinearLayout.setVisibility(View.VISIBLE);
					menuLinearLayout.startAnimation(mShowAction);
				}else{
					menuLinearLayout.setVisibility(View.GONE);
					menuLinearLayout.startAnimation(mHiddenAction);
				}
			}
			
		});
		// While a finger is on the map, the scroll view is told not to intercept, so drags pan the
		// map instead of scrolling the page. Every action except ACTION_UP keeps that hold, and
		// ACTION_UP releases it. Returning false lets the map still handle the event.
		bmapsView.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				if(arg1.getAction() == MotionEvent.ACTION_UP){
					scrollView.requestDisallowInterceptTouchEvent(false);
				}else{
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_searchshop;
	}

	/**
	 * This screen has no bottom tab bar.
	 */
	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	
	/**
	 * Handles side-menu entries. The five clothing entries all open MallActivity, differing only
	 * in selectPosition 0 to 4, and mark mallState. Several entries store a "1" flag in
	 * preferences before leaving. searchShopLayout opens nothing; it only marks hotState1 and
	 * hides the menu.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mallLayout:{	
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("selectPosition", 0);
			startActivity(intent);
			break;
		}
		case R.id.womenLayout:{
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("selectPosition", 1);
            startActivity(intent);
			break;
		}
		case R.id.manLayout:{
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("selectPosition", 2);
			startActivity(intent);
			break;
		}
		case R.id.kidsLayout:{
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("selectPosition", 3);
			startActivity(intent);
			break;
		}
		case R.id.babyLayout:{
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
            intent.putExtra("selectPosition", 4);
			startActivity(intent);
			break;
		}
		case R.id.promoPageLayout:{
			preferences.edit().putString("hotState3", "1").commit();
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			intent.setClass(this, PromoPageActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		}
		case R.id.favoriteLayout:{
			intent.setClass(this, ProductCollectActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
			startActivity(intent);
			break;
		}
		case R.id.searchShopLayout:{
			preferences.edit().putString("hotState1", "1").commit();
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.searchStockLayout:{	
			intent = new Intent(this, CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 2);
			intent.putExtra("intentType", 1);
			startActivity(intent);
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.changeRoomLayout:{
			// Reads the stored fitting-room URL; a non-empty one opens in WebViewActivity, an
			// empty one shows a retry message instead.
			if (!SharePreferenceHelper.getChangeRoomUrl(this).equals("")){
				intent = new Intent(this,WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("url", SharePreferenceHelper.getChangeRoomUrl(this));
				startActivity(intent);
			}else{
				Toast.makeText(this, "获取试衣间数据失败，请稍候重试！",200).show();
			}
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.sweepToolsLayout:{
			preferences.edit().putString("hotState4", "1").commit();
			intent.setClass(this, SweepActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
			startActivity(intent);
			break;
		}
		case R.id.giftsLayout:{
			preferences.edit().putString("giftsState", "1").commit();
			intent.setClass(this, CouponListActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
			startActivity(intent);
			break;
		}
		case R.id.newsLayout:{
			preferences.edit().putString("newsState", "1").commit();
			intent.setClass(this, NewsActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
			startActivity(intent);
			break;
		}
		case R.id.toolsLayout:{
			intent.setClass(this, ApplicationActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);			
			startActivity(intent);
			break;
		}
		case R.id.moreLayout:{
			intent = new Intent();  
			intent.setClass(this, MoreActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT); 
			startActivity(intent);
			break;
		}
		case R.id.joinUsLayout:{
			Intent intentToMore = new Intent();  
			intentToMore.setClass(this, WebViewActivity.class);
			intentToMore.putExtra("url", AppConstant.joinUsURL);
			intentToMore.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        intentToMore.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT); 
			startActivity(intentToMore);
			break;
		}
		default:
			break;
		}
		// Runs after every case, including unknown ids, so menuIcon can refresh the menu and
		// menuPoint after any preference flags were written above.
		menuIcon.reFresh(SeachShopActivity.this,findViewById(R.id.menuPoint));
	}
	
	/**
	 * Side-menu slide animations, built in process and started by the left button.
	 */
	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	/**
	 * Panel slide animations, built on first use in showSeachLayout and reused afterwards.
	 */
	TranslateAnimation mDownAction; 
	TranslateAnimation mUpAction; 
	/**
	 * Height of seachOneLayout in pixels, captured when a panel animation is first built; onResume
	 * also uses it to place the collapsed panel.
	 */
	int heiht;
	/**
	 * Hot-shop filter sent with each request: "1" when isHotShopBtn is checked, otherwise "0".
	 */
	String isHotShop = "0";
	/**
	 * Last keyword sent; requesRightData overwrites it from the keyword box before each request.
	 */
	String keyword = "";
	/**
	 * True until the first onResume, and set to true again when the city list is opened.
	 */
	boolean isFirstRun = true;
}
