/*
 * Builds a three-screen home page on a rotating container: a left list of shortcut blocks, a
 * centre page with a banner gallery, tiles and banner lists, and a right store-search page with a
 * Baidu map. Startup first shows three empty placeholder views. Handler message 10006 then reads
 * cached JSON on a background thread and requests fresh data from the network. Each result
 * replaces the placeholder at index 0, 1 or 2 of the rotate view with the real layout. Banner,
 * tile and list clicks all go through onActivity, which maps a type code to a target Activity.
 * Shared state lives in this activity's fields and in static AppConstant values such as the
 * located city and coordinates.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.parse.AutoJSONParser;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.CommonHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.HomeCenterTopAdapter;
import com.britenix.android.uniqlo.adapter.HomeLeftListAdapter;
import com.britenix.android.uniqlo.adapter.ListViewAdapter;
import com.britenix.android.uniqlo.adapter.StringAdapter;
import com.britenix.android.uniqlo.autogallery.HomeGalleryAdapter;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.bean.ChangeRoomUrlBean;
import com.britenix.android.uniqlo.bean.HomeLeftBean;
import com.britenix.android.uniqlo.bean.HomeRightBean;
import com.britenix.android.uniqlo.bean.HotStateBean;
import com.britenix.android.uniqlo.bean.IntentBean;
import com.britenix.android.uniqlo.bean.NearestStoreList;
import com.britenix.android.uniqlo.bean.NewHomeBean;
import com.britenix.android.uniqlo.bean.NewImageBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MyDataRequestTask;
import com.britenix.android.uniqlo.common.MyTask;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.common.Util;
import com.britenix.android.uniqlo.nethelper.HomeCenterBlockNetHelper;
import com.britenix.android.uniqlo.nethelper.HomeLeftNewNetHelper;
import com.britenix.android.uniqlo.nethelper.HomeRightNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.rotateview.view.RotateView;
import com.britenix.android.uniqlo.rotateview.view.RotateView.RotateViewListener;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.britenix.android.uniqlo.view.CustomHomeGallery;
import com.britenix.android.uniqlo.view.CustomHomeGallery.ItemChange;
import com.britenix.android.uniqlo.view.CustomScrollView;
import com.britenix.android.uniqlo.view.MyListView;
import com.lanvevan.common.bitmap.utils.Utils;
import com.lanvevan.common.bitmap.utils.ykBitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Acts as its own click listener for the title bar and left-screen buttons, which
 * initPageViewListener wires to this in onClick.
 */
public class HomeActivity extends Activity implements OnClickListener {

	/**
	 * Holds the centre screen's tile grid: four top slots and four centre slots, each with a small
	 * badge view. setDatas fills them from a BlockItemBean array. Views are assigned from outside
	 * by initCenterView, so they must be set before any method here runs.
	 */
	private class CenterBlockViewsHolder {
		private ImageView top1, top2, top3, top4, center1, center2, center3, center4, top1Point, top2Point, top3Point,
				top4Point, center1Point, center2Point, center3Point, center4Point;

		private LinearLayout topLayout, centerLayout;
		ArrayList<BlockItemBean> blockShowList = new ArrayList<BlockItemBean>();

		public CenterBlockViewsHolder() {

		}

		/**
		 * Resets every tile to invisible, updates the stored update time and badge state of each
		 * block, and keeps the blocks in blockShowList. It then shows one or two rows and binds a
		 * tile per block. A null or empty array hides both rows instead.
		 */
		public void setDatas(BlockItemBean[] blocks) {

			initViews();
			if (blocks != null && blocks.length > 0) {
				blockShowList.clear();
				int index = 0;

				// Badge rule per block: a stored update time that differs from the server's turns
				// the badge on. With no stored time, the first initialization only records the
				// time with the badge off. After that, a block that appears with a non-empty time
				// gets its badge turned on.
				for (BlockItemBean item : blocks) {

					// 更新新图标插件
					if (!SharePreferenceHelper.getBlockPointUpdateTime(HomeActivity.this, item.getItemId()).equals("")) {
						// Example: stored "a" and server "b" makes the code store "b" and set the
						// badge. Equal times leave the badge state unchanged.
						if (!SharePreferenceHelper.getBlockPointUpdateTime(HomeActivity.this, item.getItemId()).equals(
								item.getUpdateTime())) {
							SharePreferenceHelper.setBlockPointUpdateTime(HomeActivity.this, item.getItemId(), item
									.getUpdateTime());
							SharePreferenceHelper.setBlockPointState(HomeActivity.this, item.getItemId(), true);
						}
					} else {

						// 如果没有最后一次更新时间
						if (!SharePreferenceHelper.checkBlockInitState(HomeActivity.this)) {
							// Before the global block-init flag is set, new blocks are recorded
							// silently so that a first install does not badge every tile.
							SharePreferenceHelper.setBlockPointState(HomeActivity.this, item.getItemId(), false);
							if (!SharePreferenceHelper.getBlockPointUpdateTime(HomeActivity.this, item.getItemId())
									.equals(item.getUpdateTime())) {
								SharePreferenceHelper.setBlockPointUpdateTime(HomeActivity.this, item.getItemId(),
										item.getUpdateTime());
							}
						} else {
							// A block without an update time is neither recorded nor badged, so it
							// stays badge-less until the server sends one.
							if (item.getUpdateTime() == null || item.getUpdateTime().equals("")) {
								// 没有更新信息就不处理
							} else {
								SharePreferenceHelper.setBlockPointUpdateTime(HomeActivity.this, item.getItemId(),
										item.getUpdateTime());
								SharePreferenceHelper.setBlockPointState(HomeActivity.this, item.getItemId(), true);
							}
						}
					}

					blockShowList.add(item);
					index++;
				}

				// Row choice by count: 2 blocks shows the top row only, 3 to 5 blocks shows both
				// rows, and 6 or more calls show(3). show(3) also makes both rows visible.
				if (blockShowList.size() < 3) {
					show(1);
				} else if (blockShowList.size() >= 3 && blockShowList.size() < 6) {
					show(2);
				} else {
					show(3);
				}

				// initImage only has cases for indices 0 to 6, so blocks beyond the seventh get no
				// tile.
				for (int i = 0; i < blockShowList.size(); i++) {
					initImage(i, blockShowList.get(i));
				}

				// The "more" tile goes into the slot picked by the block count, so it lands just
				// after the data tiles in the layout.
				initManagerView(blockShowList.size());
			} else {
				hideAll();
			}
		}

		// 刷新视图
		private void refreshViews() {
			// Rebinds from the kept blockShowList without touching stored update times. myListener
			// calls it so that a cleared badge disappears at once.
			if (blockShowList != null && blockShowList.size() > 0) {
				if (blockShowList.size() < 3) {
					show(1);
				} else if (blockShowList.size() >= 3 && blockShowList.size() < 6) {
					show(2);
				} else {
					show(3);
				}

				for (int i = 0; i < blockShowList.size(); i++) {
					initImage(i, blockShowList.get(i));
				}

				initManagerView(blockShowList.size());
			} else {
				hideAll();
			}
		}

		/**
		 * INVISIBLE rather than GONE keeps each slot's space, so unused slots do not shift the
		 * remaining tiles in the row.
		 */
		private void initViews() {
			top1.setVisibility(View.INVISIBLE);
			top2.setVisibility(View.INVISIBLE);
			top3.setVisibility(View.INVISIBLE);
			top4.setVisibility(View.INVISIBLE);
			center1.setVisibility(View.INVISIBLE);
			center2.setVisibility(View.INVISIBLE);
			center3.setVisibility(View.INVISIBLE);
			center4.setVisibility(View.INVISIBLE);

			top1Point.setVisibility(View.INVISIBLE);
			top2Point.setVisibility(View.INVISIBLE);
			top3Point.setVisibility(View.INVISIBLE);
			top4Point.setVisibility(View.INVISIBLE);
			center1Point.setVisibility(View.INVISIBLE);
			center2Point.setVisibility(View.INVISIBLE);
			center3Point.setVisibility(View.INVISIBLE);
			center4Point.setVisibility(View.INVISIBLE);
		}

		/**
		 * Slot for the "more" tile by count: 0 to 3 use top1 to top4, 4 uses center1, 5 uses
		 * center3, and 6 to 8 use center4. A count above 8 places no "more" tile.
		 */
		private void initManagerView(int index) {

			switch (index) {
			case 0:
				initManagerView(top1, top1Point);
				break;
			case 1:
				initManagerView(top2, top2Point);
				break;
			case 2:
				initManagerView(top3, top3Point);
				break;
			case 3:
				initManagerView(top4, top4Point);
				break;
			case 4:
				initManagerView(center1, center1Point);
				break;
			case 5:
				initManagerView(center3, center3Point);
				break;
			case 6:
				initManagerView(center4, center4Point);
				break;
			case 7:
				initManagerView(center4, center4Point);
				break;
			case 8:
				initManagerView(center4, center4Point);
				break;

			}

		}

		/**
		 * Makes the slot a square-height "more" tile that opens the more-shortcuts screen. It
		 * hides the slot's badge with GONE.
		 */
		private void initManagerView(ImageView view, ImageView point) {
			view.setVisibility(View.VISIBLE);
			setViewHeight(view, blockHeight);
			view.setImageResource(R.drawable.home_more_block);
			view.setOnClickListener(myManagerListener);
			point.setVisibility(View.GONE);
		}

		/**
		 * Indices 0 to 3 fill the top row. Index 4 also puts a fixed shortcut tile, not taken from
		 * the data, into center1, which pushes the fifth block into center2. Indices 5 and 6 fill
		 * center3 and center4.
		 */
		private void initImage(int index, BlockItemBean data) {

			switch (index) {
			case 0:
				setViewHeight(top1, top1Point, data);
				break;
			case 1:
				setViewHeight(top2, top2Point, data);
				break;
			case 2:
				setViewHeight(top3, top3Point, data);
				break;
			case 3:
				setViewHeight(top4, top4Point, data);
				break;
			case 4:
				setMyUniqlo(center1);
				setViewHeight(center2, center2Point, data);
				break;
			case 5:
				setViewHeight(center3, center3Point, data);
				break;
			case 6:
				setViewHeight(center4, center4Point, data);
				break;
			}
		}

		/**
		 * Tile height for four tiles across minus 34dp of margins. Example: a 1080px-wide screen
		 * at density 3 gives (1080 − 102) / 4 = 244.5, truncated to 244px. The field initializer
		 * reads mDisplayMetrics, so the metrics must be filled before the holder is constructed.
		 */
		private int blockHeight = (int) ((mDisplayMetrics.widthPixels - 34 * mDisplayMetrics.density) / 4);

		/**
		 * Fixed tile whose click always opens the same screen with no transition animation,
		 * whatever data arrived.
		 */
		private void setMyUniqlo(ImageView view) {
			view.setVisibility(View.VISIBLE);
			setViewHeight(view, blockHeight);
			view.setBackgroundResource(R.drawable.home_my_uniqlo);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.setClass(HomeActivity.this, MyUniqloActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					HomeActivity.this.startActivity(intent);
				}
			});
		}

		/**
		 * Binds one data tile. It sets the tile height, applies a local placeholder background,
		 * loads the remote image on top, shows the badge according to the stored state, and routes
		 * clicks to myListener.
		 */
		private void setViewHeight(ImageView view, View point, BlockItemBean data) {
			view.setVisibility(View.VISIBLE);
			setViewHeight(view, blockHeight);

			// The bean is stored as the view tag because myListener reads it back to know which
			// block was tapped.
			view.setTag(data);

			// 按编号设置本地默认背景图
			initViewCacheImg(view, data);

			// The remote image is set as the foreground, so the placeholder background from
			// initViewCacheImg stays visible until the download finishes.
			fb.display(view, data.getImgUrl());

			// The badge state is read from preferences each time, so refreshViews reflects a badge
			// cleared by a click.
			if (SharePreferenceHelper.getBlockPointState(HomeActivity.this, data.getItemId())) {
				point.setVisibility(View.VISIBLE);
			} else {
				point.setVisibility(View.GONE);
			}
			view.setOnClickListener(myListener);
		}

		/**
		 * A numeric item id that matches one of the listed cases picks a bundled placeholder
		 * background. Non-numeric ids and other numbers get no placeholder.
		 */
		private void initViewCacheImg(ImageView view, BlockItemBean data) {

			String id = data.getItemId();
			if (Util.isNum(id)) {
				int idInt = Integer.parseInt(id);

				switch (idInt) {
				case 6:
					view.setBackgroundResource(R.drawable.icon_activity_big);
					break;
				case 5:
					view.setBackgroundResource(R.drawable.icon_adapt_big);
					break;
				case 10:
					view.setBackgroundResource(R.drawable.icon_collect_big);
					break;
				case 4:
					view.setBackgroundResource(R.drawable.icon_mall_big);
					break;
				case 8:
					view.setBackgroundResource(R.drawable.icon_prdsearch_big);
					break;
				case 11:
					view.setBackgroundResource(R.drawable.icon_promote_big);
					break;
				case 7:
					view.setBackgroundResource(R.drawable.icon_scan_big);
					break;
				case 9:
					view.setBackgroundResource(R.drawable.icon_storesearch_big);
					break;
				}
			}

		}

		/**
		 * Mutates the existing layout params, which exist only once the view belongs to an
		 * inflated parent layout.
		 */
		private void setViewHeight(View view, int h) {
			LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = h;
			view.setLayoutParams(layoutParams);
		}

		/**
		 * Collapses both rows with GONE so that an empty block list takes no vertical space.
		 */
		private void hideAll() {
			topLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
		}

		private void showAll() {
			topLayout.setVisibility(View.VISIBLE);
			centerLayout.setVisibility(View.VISIBLE);
		}

		/**
		 * 显示层级,1,显示上面,2 显示上面+中间 3,都要显示
		 * 
		 * @param index
		 */
		private void show(int index) {

			// Each value is tested separately. A value other than 1, 2 or 3 changes nothing.
			if (index == 1) {
				topLayout.setVisibility(View.VISIBLE);
				centerLayout.setVisibility(View.GONE);
			}

			if (index == 2) {
				topLayout.setVisibility(View.VISIBLE);
				centerLayout.setVisibility(View.VISIBLE);
			}

			if (index == 3) {

				showAll();
			}
		}

		/**
		 * Clears the tapped block's badge and redraws the grid. It then copies the bean's app id,
		 * content, title and type into an IntentBean for onActivity.
		 */
		private View.OnClickListener myListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BlockItemBean srcData = (BlockItemBean) v.getTag();
				// The badge state is cleared before refreshViews, because the redraw reads it back
				// from preferences.
				SharePreferenceHelper.setBlockPointState(HomeActivity.this, srcData.getItemId(), false);

				refreshViews();
				IntentBean data = new IntentBean();
				data.appId = srcData.getAppId();
				data.content = srcData.getContent();
				data.title = srcData.getTitle();
				data.type = srcData.getType();
				onActivity(data);
			}
		};

		/**
		 * Opens the more-shortcuts screen without a transition. The same listener serves whichever
		 * slot holds the "more" tile.
		 */
		private View.OnClickListener myManagerListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, NewMoreActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				HomeActivity.this.startActivity(intent);

			}
		};
	}

	LinearLayout mapLayout;
	LinearLayout arrowLayout;
	private ImageView conditionClearBtn;
	private TextView openGPSBtn;
	ImageView sinaBtn, tencentBtn, weixinBtn, orderEmailBtn, offBtn, head_pic, rightSearchBtn, rightBtn;
	private ImageView titleArrow;
	private LinearLayout titleLL;
	/**
	 * Per-area colour table, declared here and not read in the code shown.
	 */
	int[][] rgbColors;// 颜色区域
	int titleHeight = 0;// Activity标题高

	public TextView sign_txt;
	TextView loginBtn;
	RelativeLayout toolsLayout, babyLayout, kidsLayout, womenLayout, favoriteLayout, joinUsLayout, moreLayout,
			promoPageLayout, mallLayout, manLayout, sweepToolsLayout, newsLayout, giftsLayout, changeRoomLayout,
			searchShopLayout, searchStockLayout;

	TextView rightShowMoreBtn;
	public CustomScrollView leftScrollView, rightScrollView, homeCenterScrollView;
	View home_menu;
	private View layoutLeft, layoutCenter, layoutRight;
	public MyListView centerBannerListView;
	MyListView leftBannerListView, rightCenterBannerListView, rightBottomBannerListView;
	ScrollView scrollView;
	CenterBlockViewsHolder mCenterBlockViewsHolder;

	public ykBitmapUtils fb;

	/**
	 * Static, so the last screen index survives between instances of this activity. onResume
	 * rotates back to it.
	 */
	public static int mCurrentScreen = 1;
	public boolean mIsActive = false;
	ImageView ponitView;

	/** 这点是导航图片 **/
	public CustomHomeGallery bannerGallery;
	ListView listView;
	private ImageView loading;
	public MapView bmapsView;
	private BaiduMap mBaiduMap;
	LocationClient mLocationClient;
	myBDLocationListener bdLocationListener;
	public RotateView rotateView;
	public DisplayMetrics mDisplayMetrics = null;
	protected DataRequestTask mRequestTask = null;
	/**
	 * Index of the visible screen (0 left, 1 centre, 2 right), updated by the rotate listener. The
	 * title click and rightBtn check it before acting.
	 */
	public int rotateViewTag = 1;
	protected ConnectNetHelper connectNetHelper = null;
	public boolean mIsTop = false;
	String cityName;// 选择切换的城市名字
	String titleName;// 店铺搜索标题
	/**
	 * True until the first result for each screen arrives. The right flag decides whether entering
	 * screen 2 triggers locating or a search.
	 */
	boolean isFirsrRequestLeft = true, isFirsrRequestRight = true, isFirsrRequestCenter = true;
	Dialog alertDialog;
	TranslateAnimation mShowAction, mHiddenAction, mUpAction, mDownAction; // 动画
	TranslateAnimation timeDownAnimation, timeLeftAnimation, timeRightAnimation, timeUpAnimation;
	View centerEmptyview, leftEmptyview, rightEmptyview;

	private NearestStoreList[] nearestStoreList;

	CustomDialog msimpleDialog;

	HomeLeftBean leftBean;
	NewHomeBean centerBean;
	HomeRightBean rightBean;
	/**
	 * Set when the user is sent to system settings to enable location. ininMap checks it to start
	 * locating.
	 */
	boolean isIntentGPS = false;
	HomeCenterTopAdapter leftadapter, centeradapter, rightadapter;
	private BlockItemBean[] leftData;
	private HomeLeftListAdapter leftListAdapter;
	private ListViewAdapter nearStoreAdapter;
	SharedPreferences settings;
	/**
	 * Marker icon shared by all store markers. It is created at field initialization and recycled
	 * in onDestroy.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ico_local);
	int selectPosition = 0;
	/**
	 * Whether the near-store list starts collapsed with a "show more" button. Searches, and
	 * results with fewer than four stores, turn it off.
	 */
	boolean rightShowMoreBtnTag = true;
	private EditText conditionBtn;
	public int homeCenterScrollViewY = 0;// 首页展示Y位置
	boolean timerIsStart = false;// 定时器状态
	TextView leftBtn, titleTxt;
	String action = "";// 通过意图进来的标示
	/** 广告位位置 **/
	int pagePosition = 0;
	private RelativeLayout noDataHint;
	/**
	 * Loop condition for startTimer's background thread.
	 */
	boolean runTimer = true;// 定时器运行状态
	/**
	 * One throttle flag shared by all three scroll views. Once any of them refreshes its adapter,
	 * none refreshes again for 2 seconds.
	 */
	boolean isNotify = true;// 是否允许刷新

	/**
	 * Targets for parsing the cached JSON files. returnDataJson overwrites them on a background
	 * thread before posting to the handler.
	 */
	NewHomeBean returnCenterObject = new NewHomeBean();
	NewHomeBean returnLeftObject = new NewHomeBean();
	HomeRightBean returnRightObject = new HomeRightBean();

	String keyword = "";// 店铺搜索关键字
	String isHotShop = "";

	/**
	 * Kept parallel to the current store array: entry i is the marker for nearestStoreList[i], or
	 * null when that store has no coordinates.
	 */
	ArrayList<Marker> markers = null;
	/**
	 * True while the right screen shows keyword or hot-shop search results. rightBtn is shown only
	 * in this state.
	 */
	boolean isDissSearcheView = false;// 是否处于店铺搜索结果状态
	boolean isFirstRun = true;
	boolean iswhite = false;

	/**
	 * Created during field initialization on the main thread, so it binds to the main looper.
	 * Background threads use it to get results onto the UI thread.
	 */
	Handler hander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Only 10003 to 10006 start any work. 10003 to 10005 deliver parsed cache data and
			// 10006 starts the data requests.
			if (msg.what == 1000) {

			} else if (msg.what == 10001) {

			} else if (msg.what == 10002) {

			} else if (msg.what == 10003) {// 中间数据
				// The cached centre bean goes through the same requestSuccess path as a network
				// result.
				if (returnCenterObject != null) {
					requestSuccess(returnCenterObject);
				}
			} else if (msg.what == 10004) {// 左侧数据
				if (returnLeftObject != null) {
					initLeftListData(returnLeftObject);
				}

			} else if (msg.what == 10005) {// 右侧数据

				if (returnRightObject != null) {
					requestSuccess(returnRightObject);
				}

			} else if (msg.what == 10006) {
				// 开始请求数据
				requesData();
			}

			return false;
		}
	});

	/**
	 * Runs the shared setup in initOnCreate, then offers once to turn on push notifications.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initOnCreate(arg0);

		// The prompt appears only when notifications are switched off in "settingdata" and the
		// one-time flag is not yet set.
		settings = getSharedPreferences("settingdata", Context.MODE_APPEND);
		// 没有开启信息通知,只弹一次提示
		if (!settings.getBoolean("informBln", true) && !Utils.isShowSettingDialog(getApplicationContext())) {

			// Confirming stores informBln=true and resumes the push service. Both buttons close
			// the dialog.
			DialogTools.getInstance().showTwoButtonAlertDialog("是否开启接收消息推送？", HomeActivity.this,
					new View.OnClickListener() {
						public void onClick(View v) {
							Editor editor = settings.edit();
							editor.putBoolean("informBln", true);
							editor.commit();
							PushManager.resumeWork(getApplicationContext());
							DialogTools.getInstance().dissmissDialog();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							DialogTools.getInstance().dissmissDialog();

						}
					});

			// The flag is set when the dialog is shown, not when it is answered, so dismissing it
			// also prevents it from appearing again.
			Utils.setShowSettingDialog(this, true);
		}
	}

	/**
	 * Order matters. The no-title feature must be requested before setContentView. The display
	 * metrics must be filled before initPageView, because the tile holder and the left buttons
	 * size themselves from them.
	 */
	public void initOnCreate(Bundle arg0) {
		String dataString = getIntent().getDataString();

		if (dataString != null && !"".equals(dataString)) {
			// The intent's data string is split on '=' and only a two-part result sets action. For
			// example, "x=yyksearchShop" gives action "yyksearchShop". A string with two '=' signs
			// leaves action empty.
			String strs[] = dataString.split("=");
			if (strs.length == 2) {
				action = strs[1];
			}
		}

		mIsActive = true;
		boolean isDebug = AbsInitApplication.isDebug;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Inflates the layout whose id comes from initPageLayoutID.
		setContentView(initPageLayoutID());
		initPageView();
		initPageViewListener();
		process(arg0);

		// The store-search action makes the right screen the start screen. onResume then rotates
		// to it through mCurrentScreen.
		if (action != null && "yyksearchShop".equals(action)) {
			mCurrentScreen = 2;
			rotateViewTag = 2;
		}
		// Registers this activity with the activity manager, whose exit() is called from onKeyDown
		// on the second back press.
		ActivityManagerTool.getActivityManager().add(HomeActivity.this);

		if (mIsTop) {
			ActivityManagerTool.indexActivity = this.getClass();
		}
		// The metrics are read a second time after layout. The same display gives the same values
		// as before.
		mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		cityName = AppConstant.CURRENTCITYNAME;
		titleName = AppConstant.CURRENTCITYNAME;

		// The image loader is created after process() has only queued message 10006. Data, and
		// therefore fb.display calls, arrive only after onCreate returns, by which time fb is set.
		fb = ykBitmapUtils.create(HomeActivity.this);
		fb.configDiskCachePath(AppConstant.CACHE_PATH);
	}

	/** 初始化视图 **/
	protected int initPageLayoutID() {
		return R.layout.activity_home;
	}

	/**
	 * Inflates the centre and side layouts and wires their views. The main view must come first,
	 * because it creates the placeholders that process() adds to the rotate view.
	 */
	protected void initPageView() {
		initMainView();
		initLeftView();
		initCenterView();
		initRightView();
		loading = (ImageView) findViewById(R.id.loading);
	}

	public void initMainView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		head_pic = (ImageView) findViewById(R.id.head_pic);
		rightBtn = (ImageView) findViewById(R.id.rightBtn);
		rightSearchBtn = (ImageView) findViewById(R.id.rightSearchBtn);
		loginBtn = (TextView) findViewById(R.id.leftBtn);
		titleTxt = (TextView) findViewById(R.id.title);
		titleArrow = (ImageView) findViewById(R.id.title_arrow);
		titleLL = (LinearLayout) findViewById(R.id.title_ll);
		// The title acts as a city picker only on the right screen. The result returns to
		// onActivityResult with request code 1001.
		titleLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rotateViewTag == 2) {
					Intent intent = new Intent(HomeActivity.this, CityListActivity.class);
					intent.putExtra("type", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("cityName", cityName);
					startActivityForResult(intent, 1001);
					isFirstRun = true;
				}
			}
		});
		// The rotate view needs this activity as its parent before it can report screen changes
		// back.
		rotateView = (RotateView) findViewById(R.id.rotateView);
		rotateView.setParentActivity(this);

		// Placeholders occupy the three rotate slots until each screen's data arrives and its real
		// layout replaces them.
		leftEmptyview = LayoutInflater.from(this).inflate(R.layout.layout_home_left_empty, null);
		centerEmptyview = LayoutInflater.from(this).inflate(R.layout.layout_home_center_empty, null);
		rightEmptyview = LayoutInflater.from(this).inflate(R.layout.layout_home_right_empty, null);

	}

	/** 初始化左屏 **/
	public void initLeftView() {
		// Inflated without a parent. This layout becomes visible only when initLeftListData places
		// it at rotate slot 0.
		layoutLeft = (View) LayoutInflater.from(this).inflate(R.layout.layout_home_left, null);
		leftScrollView = (CustomScrollView) layoutLeft.findViewById(R.id.leftScrollView);
		leftScrollView.setParentActivity(this);

		leftBannerListView = (MyListView) layoutLeft.findViewById(R.id.leftBannerListView);
		// Reads leftData by list position, so the list adapter and leftData must describe the same
		// array.
		leftBannerListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntentBean data = new IntentBean();
				data.appId = leftData[position].getAppId();
				data.content = leftData[position].getContent();
				data.title = leftData[position].getTitle();
				data.type = leftData[position].getType();
				onActivity(data);
			}
		});

		sinaBtn = (ImageView) layoutLeft.findViewById(R.id.sinaBtn);
		tencentBtn = (ImageView) layoutLeft.findViewById(R.id.tencentBtn);
		weixinBtn = (ImageView) layoutLeft.findViewById(R.id.weixinBtn);
		orderEmailBtn = (ImageView) layoutLeft.findViewById(R.id.orderEmailBtn);

		// All four social/service buttons get the same height from the screen width.
		initLeftBtnHeight(sinaBtn);
		initLeftBtnHeight(tencentBtn);
		initLeftBtnHeight(weixinBtn);
		initLeftBtnHeight(orderEmailBtn);
	}

	private void initLeftBtnHeight(View view) {
		LayoutParams layoutParams = view.getLayoutParams();
		// Example: 1080px at density 3 gives (1080 − 108) / 4 = 243px.
		layoutParams.height = (int) ((mDisplayMetrics.widthPixels - 36 * mDisplayMetrics.density) / 4);
		view.setLayoutParams(layoutParams);
	}

	/** 初始化中间屏 **/
	public void initCenterView() {
		// The centre layout is inflated detached and swapped into rotate slot 1 by
		// initCenterLayout.
		layoutCenter = (View) LayoutInflater.from(this).inflate(R.layout.layout_home_center, null);

		homeCenterScrollView = (CustomScrollView) layoutCenter.findViewById(R.id.homeCenterScrollView);
		centerBannerListView = (MyListView) layoutCenter.findViewById(R.id.centerBannerListView);
		homeCenterScrollView.setParentActivity(this);

		bannerGallery = (CustomHomeGallery) layoutCenter.findViewById(R.id.bannerGallery);
		bannerGallery.setParentActivity(this);
		ponitView = (ImageView) layoutCenter.findViewById(R.id.ponitView);

		// The holder is created once and its view fields are filled from this layout right after.
		if (mCenterBlockViewsHolder == null) {
			mCenterBlockViewsHolder = new CenterBlockViewsHolder();
		}

		sign_txt = (TextView) layoutCenter.findViewById(R.id.sign_txt);
		sign_txt.setOnClickListener(signListener);

		mCenterBlockViewsHolder.top1 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top1);
		mCenterBlockViewsHolder.top2 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top2);
		mCenterBlockViewsHolder.top3 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top3);
		mCenterBlockViewsHolder.top4 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top4);
		mCenterBlockViewsHolder.center1 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center1);
		mCenterBlockViewsHolder.center2 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center2);
		mCenterBlockViewsHolder.center3 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center3);
		mCenterBlockViewsHolder.center4 = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center4);

		mCenterBlockViewsHolder.top1Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top1_point);
		mCenterBlockViewsHolder.top2Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top2_point);
		mCenterBlockViewsHolder.top3Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top3_point);
		mCenterBlockViewsHolder.top4Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_top4_point);
		mCenterBlockViewsHolder.center1Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center1_point);
		mCenterBlockViewsHolder.center2Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center2_point);
		mCenterBlockViewsHolder.center3Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center3_point);
		mCenterBlockViewsHolder.center4Point = (ImageView) layoutCenter.findViewById(R.id.bannerLayout_center4_point);

		mCenterBlockViewsHolder.topLayout = (LinearLayout) layoutCenter.findViewById(R.id.bannerLayout_top);
		mCenterBlockViewsHolder.centerLayout = (LinearLayout) layoutCenter.findViewById(R.id.bannerLayout_center);

	}

	/**
	 * Logged-in users open the sign screen. Others get a confirm dialog whose button opens the
	 * login screen.
	 */
	private OnClickListener signListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			UserHelper userHelper = UserHelper.getInstance(HomeActivity.this);
			boolean isLogin = userHelper.isLogin();

			if (isLogin) {

				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, SignActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			} else {
				// A new dialog is built on every tap and kept in msimpleDialog so its confirm
				// handler can dismiss it.
				msimpleDialog = new CustomDialog(HomeActivity.this, R.layout.layout_confirm_dialog, R.style.dialog,
						false);
				msimpleDialog.setMessage("请先登录");
				msimpleDialog.setConfirmListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
						msimpleDialog.dismiss();
					}
				});
				msimpleDialog.show();
			}
		}
	};

	/** 初始化右屏 **/
	public void initRightView() {
		// Builds the store-search screen: the keyword box, store list, "show more" button, bottom
		// banners, no-location hint and map.
		layoutRight = (View) LayoutInflater.from(this).inflate(R.layout.layout_home_right, null);
		rightScrollView = (CustomScrollView) layoutRight.findViewById(R.id.scrollView);
		rightScrollView.setParentActivity(this);

		scrollView = (ScrollView) layoutRight.findViewById(R.id.scrollView);
		conditionBtn = (EditText) layoutRight.findViewById(R.id.conditionBtn);
		mapLayout = (LinearLayout) layoutRight.findViewById(R.id.mapLayout);
		conditionClearBtn = (ImageView) layoutRight.findViewById(R.id.conditionClearBtn);

		conditionClearBtn.setVisibility(View.GONE);
		rightCenterBannerListView = (MyListView) layoutRight.findViewById(R.id.rightCenterBannerListView);
		rightShowMoreBtn = (TextView) layoutRight.findViewById(R.id.home_showMoreBtn);
		rightBottomBannerListView = (MyListView) layoutRight.findViewById(R.id.rightBoBannerListView);
		noDataHint = (RelativeLayout) layoutRight.findViewById(R.id.noLocationHintlayout);

		openGPSBtn = (TextView) layoutRight.findViewById(R.id.openGPSBtn);

		// Opens system settings and records isIntentGPS so that locating can be started later.
		openGPSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				isIntentGPS = true;
			}
		});
		// 店铺查找
		conditionBtn.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear icon is shown only while the box has text.
				if (s.length() > 0) {
					conditionClearBtn.setVisibility(View.VISIBLE);
				} else {
					conditionClearBtn.setVisibility(View.GONE);
				}
			}
		});

		conditionClearBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				conditionBtn.setText("");
			}
		});

		// 点击键盘搜索事件
		conditionBtn.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the ENTER key-down starts a search, so the matching key-up does not search
				// a second time.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// Starting a keyword search puts the screen into results mode with the full
					// list expanded, then requests stores with an empty num.
					keyword = conditionBtn.getText().toString();
					if (keyword == null) {
						keyword = "";
					}
					isDissSearcheView = true;
					rightShowMoreBtnTag = false;
					requesRightData("");

					// The analytics event is sent only when isNull(keyword) returns true.
					if (UniqloTools.isNull(keyword)) {
						Lotuseed.onEvent("10006", "店铺搜索_"+keyword);
					}
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});

		rightShowMoreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Expands the store list in place and hides the button. Nothing happens before the
				// first store result has built the adapter.
				if (nearStoreAdapter != null) {
					rightShowMoreBtnTag = false;
					nearStoreAdapter.setShowMore(rightShowMoreBtnTag);
					nearStoreAdapter.notifyDataSetChanged();
					rightShowMoreBtn.setVisibility(View.GONE);
				}
			}
		});

		// The map belongs to the right layout, so it can only be set up after that layout is
		// inflated.
		ininMap();// 初始化地图
	}

	/** 初始化监听事件 **/
	protected void initPageViewListener() {
		// These views route to this activity's onClick, which switches on the view id.
		leftBtn.setOnClickListener(this);
		head_pic.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightSearchBtn.setOnClickListener(this);
		sinaBtn.setOnClickListener(this);
		tencentBtn.setOnClickListener(this);
		weixinBtn.setOnClickListener(this);
		orderEmailBtn.setOnClickListener(this);

		initCustomListener();
	}

	/**
	 * Installs the scroll refresh throttle, nested-touch handling for the gallery and map, and the
	 * gallery and store-list click routing.
	 */
	private void initCustomListener() {
		homeCenterScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Past 350px of scroll, the screen's banner adapter is refreshed at most once per
				// 2-second window. The listener returns false so scrolling still works.
				if (homeCenterScrollView.getScrollY() > 350) {
					if (isNotify) {
						if (centeradapter != null) {
							centeradapter.notifyDataSetChanged();
						}
						// A background thread sleeps for 2 seconds and then re-enables refreshes
						// for all three screens.
						isNotify = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isNotify = true;
							}
						}).start();

					}
				}
				return false;
			}
		});

		// Same throttle as the centre screen, applied to the left adapter.
		leftScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (leftScrollView.getScrollY() > 350) {
					if (isNotify) {
						if (leftadapter != null) {
							leftadapter.notifyDataSetChanged();
						}
						isNotify = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isNotify = true;
							}
						}).start();

					}
				}
				return false;
			}
		});
		// Same throttle as the centre screen, applied to the right bottom-banner adapter.
		rightScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (rightScrollView.getScrollY() > 350) {
					if (isNotify) {
						if (rightadapter != null) {
							rightadapter.notifyDataSetChanged();
						}
						isNotify = false;
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isNotify = true;
							}
						}).start();

					}
				}
				return false;
			}
		});

		// While a finger is down on the gallery, the enclosing scroll view is told not to
		// intercept, so horizontal swipes reach the gallery. ACTION_UP releases it.
		bannerGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					homeCenterScrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					homeCenterScrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		bannerGallery.setOnItemClick(new CustomHomeGallery.OnItemClick() {

			@Override
			public void click(int position) {
				// The gallery position wraps around the topic count. For example, position 7 with
				// 3 topics opens topic 1. Each topic's first image supplies the targets.
				if (centerBean.getTopicList() != null && centerBean.getTopicList().length > 0) {

					intentTo(centerBean.getTopicList()[position % centerBean.getTopicList().length].getImages()[0]);
				}

			}
		});
		// The list position indexes nearestStoreList directly, so the list must be built from that
		// same array.
		rightCenterBannerListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(HomeActivity.this, ShopDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				if (rightBean != null) {
					intent.putExtra("cityName", rightBean.getCityName());
					intent.putExtra("shopName", rightBean.nearestStoreList[position].getStoreName());
					intent.putExtra("storeId", rightBean.nearestStoreList[position].getStoreId());
					intent.putExtra("longitude", AppConstant.LON);
					intent.putExtra("latitude", AppConstant.LAT);
					startActivity(intent);
				}
			}
		});
	}

	/** 初始化数据显示到界面上 **/
	protected void process(Bundle savedInstanceState) {
		// Queues the first data load instead of running it here, so it starts after onCreate
		// finishes.
		titleTxt.setText("示例衣坊");
		// Three empty views fill rotate slots 0 to 2 so that later code can replace each slot by
		// index.
		rotateView.addView(leftEmptyview);
		rotateView.addView(centerEmptyview);
		rotateView.addView(rightEmptyview);
		rotateView.setRoateAngle(90);
		rotateView.setIsNeedCirculate(false);
		rotateView.setRotateViewListener(new MyRotateViewListener());
		// 46sp in pixels. For example, a scaled density of 3 gives 138.
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);
		hander.sendEmptyMessage(10006);

		AbsInitApplication.isDebug = true;

	}

	/** 左右屏 监听切换页面回调接口 **/
	public class MyRotateViewListener implements RotateViewListener {
		/**
		 * Called with the new screen index after each rotation. It updates the title, the
		 * title-bar buttons and mCurrentScreen, and scrolls the new screen to the top.
		 */
		public void getRorateCurrentView(int item) {
			// Switching screens resets the back-press counter, so "press again to exit" needs two
			// presses on the same screen.
			AbsInitApplication.BackKeyCount = 0;
			rotateViewTag = item;

			switch (item) {
			case 0:
				titleArrow.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				rightSearchBtn.setVisibility(View.GONE);
				timerIsStart = true;
				mCurrentScreen = 0;
				titleTxt.setText("企业信息");
				leftScrollView.smoothScrollTo(0, 0);
				break;
			case 1:
				titleArrow.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				rightSearchBtn.setVisibility(View.VISIBLE);
				mCurrentScreen = 1;
				titleTxt.setText("示例衣坊");
				homeCenterScrollView.smoothScrollTo(0, 0);
				break;
			case 2:
				titleArrow.setVisibility(View.VISIBLE);

				mCurrentScreen = 2;
				rightSearchBtn.setVisibility(View.GONE);

				// Entering the right screen before any store result has arrived shows the
				// no-location hint when openGPSSettings returns false and no location is known.
				// Otherwise it either locates first or searches at once.
				if (isFirsrRequestRight) {

					if (!UniqloTools.openGPSSettings(HomeActivity.this)
							&& (AppConstant.LAT == 0 || AppConstant.CURRENTCITYNAME == null || AppConstant.CURRENTCITYNAME
									.equals(""))) {
						noDataHint.setVisibility(View.VISIBLE);
						// Slot 2 is swapped only if the rotate view has at least three children,
						// so the hint inside the right layout becomes visible.
						if (rotateView.getChildCount() > 2 && rotateView.getChildAt(2) != null) {
							rotateView.removeViewAt(2);
							rotateView.addView(layoutRight, 2);
						}
					} else {
						noDataHint.setVisibility(View.GONE);
						cityName = AppConstant.CURRENTCITYNAME;

						// With no known coordinates or city, location() first finds a position.
						// Its callback then calls requesRightData.
						if (AppConstant.LAT == 0 || AppConstant.CURRENTCITYNAME == null
								|| AppConstant.CURRENTCITYNAME.equals("")) {
							location();// 距离商店排序用的经纬度
						} else {
							requesRightData("");
						}
					}
				}

				// The reset-search button is shown only while search results are on screen.
				if (isDissSearcheView) {
					rightBtn.setVisibility(View.VISIBLE);
				} else {
					rightBtn.setVisibility(View.GONE);
				}

				// With no city known, the title falls back to a fixed label and the city arrow is
				// hidden.
				if (cityName == null || cityName.equals("")) {
					titleTxt.setText("店铺搜索");
					titleArrow.setVisibility(View.GONE);
				} else {
					titleTxt.setText(cityName);
					titleArrow.setVisibility(View.VISIBLE);

				}

				rightScrollView.smoothScrollTo(0, 0);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// One Intent is shared by the first cases. The later buttons each create their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			intent.setClass(HomeActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

			intent.putExtra("activityType", "1");
			startActivity(intent);
			break;
		case R.id.rightBtn:
			// On the right screen, this leaves search mode: it clears the keyword, hot-shop filter
			// and chosen city, returns to the located city and searches again.
			if (rotateViewTag == 2) {
				rightBtn.setVisibility(View.GONE);
				isDissSearcheView = false;
				isHotShop = "";
				keyword = "";
				cityName = AppConstant.CURRENTCITYNAME;
				titleTxt.setText(cityName);
				conditionBtn.setText("");
				AppConstant.CURRENTSELECTCITYNAME = "";
				requesRightData("");
				rightShowMoreBtnTag = true;
			}
			break;
		case R.id.head_pic:
			intent.setClass(HomeActivity.this, MyUniqloActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.rightSearchBtn:
			intent.setClass(HomeActivity.this, SearchProActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.sinaBtn:
			Intent intent1 = new Intent(HomeActivity.this, WebViewActivity.class);
			intent1.putExtra("url", "http://social.example/brand");
			intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.tencentBtn:
			Intent intent2 = new Intent(HomeActivity.this, ApplicationActivity.class);
			startActivity(intent2);
			break;
		case R.id.weixinBtn:
			Intent intent3 = new Intent(HomeActivity.this, ArtificialServiceActivity.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent3);
			break;
		case R.id.orderEmailBtn:
			Intent intent4 = new Intent(HomeActivity.this, SubscriptionActivity.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent4);
			break;

		}
	}

	@Override
	protected void onResume() {

		// The map view gets lifecycle calls from the activity: resume here, pause in onPause,
		// destroy in onDestroy.
		if (bmapsView != null) {
			bmapsView.onResume();
		}

		super.onResume();
		Lotuseed.onResume(this);
		UserHelper userHelper = UserHelper.getInstance(HomeActivity.this);
		boolean isLogin = userHelper.isLogin();

		if (isLogin) {
			loginBtn.setVisibility(View.GONE);
			head_pic.setVisibility(View.VISIBLE);
		} else {
			loginBtn.setVisibility(View.VISIBLE);
			head_pic.setVisibility(View.GONE);
		}

		// Restores the last screen, including one set from outside through the static
		// mCurrentScreen.
		rotateViewTag = mCurrentScreen;
		rotateView.rorateToScreen(mCurrentScreen);

		runTimer = true;
		if (isFirstRun) {

			isFirstRun = false;
		}

		// A city chosen in the picker takes priority. An empty choice falls back to the located
		// city.
		cityName = AppConstant.CURRENTSELECTCITYNAME;
		if ((AppConstant.CURRENTSELECTCITYNAME == null || AppConstant.CURRENTSELECTCITYNAME.equals(""))
				&& AppConstant.CURRENTCITYNAME != null && !AppConstant.CURRENTCITYNAME.equals("")) {
			cityName = AppConstant.CURRENTCITYNAME;
		}
		if (rotateViewTag == 2) {
			if (cityName != null && !cityName.equals("")) {
				titleTxt.setText(cityName);
				titleArrow.setVisibility(View.VISIBLE);

			} else {

				titleTxt.setText("店铺查找");
				titleArrow.setVisibility(View.GONE);
			}
		}

		if (rotateViewTag == 1) {
			rightSearchBtn.setVisibility(View.VISIBLE);
		}

		// Markers are redrawn from the last store result whenever the activity returns.
		if (bmapsView != null) {
			if (rightBean != null && rightBean.nearestStoreList != null && rightBean.nearestStoreList.length > 0) {
				mBaiduMap.clear();
				initOverlay(rightBean.nearestStoreList);
			}
		}

		// Re-enables touch on the rotate view and gives it focus.
		rotateView.setCanTouch(true);
		rotateView.requestFocus();

		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// The map is paused before the activity's own pause, matching the order used on resume.
		if (bmapsView != null) {
			bmapsView.onPause();
		}
		super.onPause();
		Lotuseed.onPause(this);
		TCAgent.onPause(this);

	}

	// 绘制地图标注
	public void initOverlay(NearestStoreList[] storeList) {
		// Adds one marker per store with both coordinates and keeps the markers list parallel to
		// storeList for marker clicks.
		bmapsView.setVisibility(View.VISIBLE);
		if (markers == null) {
			markers = new ArrayList<Marker>();
		} else {
			markers.clear();
		}

		// Coordinates are parsed with Double.parseDouble, so a non-empty value that is not a
		// number throws.
		for (int i = 0; i < storeList.length; i++) {

			if (!TextUtils.isEmpty(storeList[i].getLatitude()) && !TextUtils.isEmpty(storeList[i].getLongitude())) {
				double lat = Double.parseDouble(storeList[i].getLatitude());
				double lng = Double.parseDouble(storeList[i].getLongitude());
				LatLng llA = new LatLng(lat, lng);
				OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA);
				markers.add((Marker) mBaiduMap.addOverlay(ooA));
			} else {
				// A null placeholder keeps marker indices aligned with store indices. For example,
				// if store 1 has no coordinates, store 2's marker is still at index 2.
				markers.add(null);
			}

		}
		// The map is resumed after the overlays are added.
		if (bmapsView != null) {
			bmapsView.onResume();
		}

	}

	/************************************************** 请求网络数据 **************************************************/

	private void requesData() {

		// Cached files are shown first, each on its own thread, while fresh network requests for
		// the same screens start right after.
		returnDataJson("data/homeNewCenterData.lv", returnCenterObject, 0);
		returnDataJson("data/homeNewLeftData.lv", returnLeftObject, 1);

		requesCenterData();// 请求中间信息
		requesLeftData();// 请求左侧数据
	}

	/** 请求右侧数据 **/
	private void requesRightData(String num) {

		// Builds the store query from the globally stored coordinates and the current keyword,
		// hot-shop filter and city. Unknown coordinates are sent as "0.0".
		HomeRightNetHelper homeRightNetHelper = new HomeRightNetHelper(NetHeaderHelper.getInstance(), this);
		homeRightNetHelper.setLongitude(AppConstant.LON + "");
		homeRightNetHelper.setLatitude(AppConstant.LAT + "");
		homeRightNetHelper.setIsHotShop(isHotShop);
		homeRightNetHelper.setKeyword(keyword);
		homeRightNetHelper.setNum(num);
		homeRightNetHelper.setCityName(cityName);
		requestNetData(homeRightNetHelper);
	}

	private void requesLeftData() {
		HomeLeftNewNetHelper homeLeftNetHelper = new HomeLeftNewNetHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(homeLeftNetHelper);
	}

	public void initLeftListData(NewHomeBean data) {
		// Blocks are kept in leftData for click lookup. An empty or missing list keeps the
		// previous data, but the left layout is still shown.
		if (data.getBlockList() != null && data.getBlockList().length > 0) {
			leftData = data.getBlockList();

			// The adapter is created on the first call. Later calls only notify it.
			if (leftListAdapter == null) {
				leftListAdapter = new HomeLeftListAdapter(leftData, this);
				leftBannerListView.setAdapter(leftListAdapter);
			} else {
				leftListAdapter.notifyDataSetChanged();
			}
		}

		// Replaces whatever sits in rotate slot 0 with the real left layout.
		if (rotateView.getChildCount() > 0 && rotateView.getChildAt(0) != null) {
			rotateView.removeViewAt(0);
			rotateView.addView(layoutLeft, 0);
		}
		isFirsrRequestLeft = false;

		rotateView.setVisibility(View.VISIBLE);
		leftScrollView.smoothScrollTo(0, 0);
	}

	/** 请求中间数据 **/
	private void requesCenterData() {

		// Requests the centre blocks. requestSuccess handles NewHomeBean results, including the
		// cached one from the handler.
		HomeCenterBlockNetHelper homeCenterNetHelper = new HomeCenterBlockNetHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(homeCenterNetHelper);
	}

	/**
	 * 获得网络数据请求的回调地方
	 * 
	 * @param object
	 */
	public void requestSuccess(Object object) {
		// Dispatches on the bean's runtime type. HomeRightBean updates the store screen,
		// NewHomeBean the centre screen, and ChangeRoomUrlBean only stores a URL. Other types do
		// nothing apart from closing the loading dialog.
		DialogTools.getInstance().dismissLoadingdialog();

		if (object instanceof HomeRightBean) {
			if (isDissSearcheView) {
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.GONE);
			}

			noDataHint.setVisibility(View.GONE);
			isFirsrRequestRight = false;
			rotateView.setVisibility(View.VISIBLE);

			// The previous bean's store array is dropped before the new bean replaces it.
			if (rightBean != null) {
				if (rightBean.nearestStoreList != null && rightBean.nearestStoreList.length > 0) {
					rightBean.nearestStoreList = null;
					rightBean = null;
				}
			}
			rightBean = (HomeRightBean) object;
			initRightLayout();
			rightScrollView.smoothScrollTo(0, 0);
		} else if (object instanceof NewHomeBean) {
			// The centre bean is stored before initCenterLayout and the gallery listeners, which
			// all read centerBean.
			centerBean = (NewHomeBean) object;
			String changeRoomUrl = centerBean.getDressingRoomUrl();
			if (changeRoomUrl != null && !changeRoomUrl.equals("")) {
				SharePreferenceHelper.setChangeRoomUrl(getApplicationContext(), changeRoomUrl);
			}
			if (centerBean != null) {
				AppConstant.pageMessage = ((NewHomeBean) centerBean).getPromoPageMessage();
			}
			initCenterLayout();
			homeCenterScrollView.smoothScrollTo(0, 0);
			// With a promotion deep link, the promotion page opens on every centre result, cached
			// or fresh.
			if (action != null && "yykpromotionpage".equals(action)) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, PromoPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if (AppConstant.pageMessage != null) {
					intent.putExtra("promoPageMessage", AppConstant.pageMessage);
				}
				HomeActivity.this.startActivity(intent);
			}

			// The tile grid and its badges are rebuilt from the new block list.
			mCenterBlockViewsHolder.setDatas(((NewHomeBean) object).getBlockList());
			// A new adapter is built on each result. An empty banner array hides the list.
			if (centerBean.getCenterBanner() != null && centerBean.getCenterBanner().length > 0) {

				centeradapter = new HomeCenterTopAdapter(this, centerBean.getCenterBanner(), 1);
				centerBannerListView.setAdapter(centeradapter);
				centerBannerListView.setVisibility(View.VISIBLE);
			} else {
				centerBannerListView.setVisibility(View.GONE);
			}

		} else if (object instanceof ChangeRoomUrlBean) {
			String changeRoomUrl = ((ChangeRoomUrlBean) object).getWebSite();
			if (changeRoomUrl != null && !changeRoomUrl.equals("")) {
				SharePreferenceHelper.setChangeRoomUrl(getApplicationContext(), changeRoomUrl);
			}
		}

	}

	/** 初始化右侧界面的数据 **/
	private void initRightLayout() {
		if (rightBean != null) {
			// 获取右侧页面返回的当前城市ID
			AppConstant.CURRENTCITYID = rightBean.cityId;
			// 初始化最近店铺数据
			if (rightBean.nearestStoreList != null && rightBean.nearestStoreList.length > 0) {
				nearestStoreList = rightBean.nearestStoreList;
				nearStoreAdapter = new ListViewAdapter(this, nearestStoreList);

				// Fewer than four stores turns "show more" off. For example, 3 stores shows the
				// full list without the button. The flag stays off for later results until a reset
				// sets it again.
				if (rightBean.nearestStoreList.length < 4) {
					rightShowMoreBtnTag = false;
				}
				nearStoreAdapter.setShowMore(rightShowMoreBtnTag);
				rightCenterBannerListView.setAdapter(nearStoreAdapter);
				if (rightShowMoreBtnTag) {
					rightShowMoreBtn.setVisibility(View.VISIBLE);
				} else {
					rightShowMoreBtn.setVisibility(View.GONE);
				}

				// The map centres on the first store in the result, if it has coordinates.
				if (!TextUtils.isEmpty(rightBean.nearestStoreList[0].getLatitude())
						&& !TextUtils.isEmpty(rightBean.nearestStoreList[0].getLongitude())) {
					LatLng llA = new LatLng(Double.parseDouble(rightBean.nearestStoreList[0].getLatitude()),
							Double.parseDouble(rightBean.nearestStoreList[0].getLongitude()));
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
					mBaiduMap.animateMapStatus(u);
				}

				// Old markers are cleared before new ones are drawn, so repeated searches do not
				// pile up markers.
				if (bmapsView != null) {
					if (rightBean != null && rightBean.nearestStoreList != null && rightBean.nearestStoreList.length > 0) {
						mBaiduMap.clear();
						initOverlay(rightBean.nearestStoreList);
					}
				}

				layoutRight.findViewById(R.id.nodataLayout).setVisibility(View.GONE);
				rightCenterBannerListView.setVisibility(View.VISIBLE);
			} else {
				// An empty result clears the map and shows the no-data panel in place of the list.
				mBaiduMap.clear();
				layoutRight.findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
				rightCenterBannerListView.setVisibility(View.GONE);
				rightShowMoreBtn.setVisibility(View.GONE);
			}
			// 初始化banner数据
			if (rightBean.getBottomBanner() != null && rightBean.getBottomBanner().length > 0) {
				// The banner list sits inside a scroll view, so its height is set from its
				// children.
				rightadapter = new HomeCenterTopAdapter(this, rightBean.getBottomBanner(), 1);
				rightBottomBannerListView.setAdapter(rightadapter);
				CommonHelper.setListViewHeightBasedOnChildren(rightBottomBannerListView, 0);
			}

			// Shows the real right layout in rotate slot 2, replacing the placeholder the first
			// time.
			if (rotateView.getChildCount() > 2 && rotateView.getChildAt(2) != null) {
				rotateView.removeViewAt(2);
				rotateView.addView(layoutRight, 2);
			}
		}
	}

	/** 初始化中间界面的数据 **/
	private void initCenterLayout() {
		// Binds the topic gallery and its dot indicator, swaps the centre layout into rotate slot
		// 1, and stores hot-state update times.
		if (centerBean != null) {
			AppConstant.promoPageMessage = ((NewHomeBean) centerBean).getPromoPageMessage();
			if (((NewHomeBean) centerBean).getTopicList() != null
					&& ((NewHomeBean) centerBean).getTopicList().length > 0) {
				// The first indicator shows dot 0 selected (0 % n is 0) with 10dp dots.
				Bitmap bitmap = CustomHomeGallery.drawPoint(((NewHomeBean) centerBean).getTopicList().length,
						0 % ((NewHomeBean) centerBean).getTopicList().length, HomeActivity.this, R.drawable.dot_gray_02,
						R.drawable.dot_gray_01, (int) (10 * mDisplayMetrics.density));
				ponitView.setImageBitmap(bitmap);
				bannerGallery.setAdapter(new HomeGalleryAdapter(this, ((NewHomeBean) centerBean).getTopicList()));
			}

			// The indicator follows the gallery's wrapped position. For example, with 4 topics,
			// position 9 selects dot 1.
			bannerGallery.setOnItemChanged(new ItemChange() {

				@Override
				public void change(int position) {

					if (centerBean.getTopicList() != null) {
						Bitmap bitmap = CustomHomeGallery.drawPoint(centerBean.getTopicList().length, position
								% centerBean.getTopicList().length, HomeActivity.this, R.drawable.dot_gray_02,
								R.drawable.dot_gray_01, (int) (10 * mDisplayMetrics.density));
						ponitView.setImageBitmap(bitmap);

					}

				}
			});
			if (rotateView.getChildCount() > 1 && rotateView.getChildAt(1) != null) {
				rotateView.removeViewAt(1);
				rotateView.addView(layoutCenter, 1);
			}
			// Entries 0, 2 and 3 of the hot-state array are saved under keys 1, 3 and 4. Entry 1
			// is not stored.
			HotStateBean[] bean = centerBean.getHotstate();
			preferences = getSharedPreferences("hotState", MODE_PRIVATE);
			String updateTime1 = preferences.getString("updateTime1", "");
			String updateTime3 = preferences.getString("updateTime3", "");
			String updateTime4 = preferences.getString("updateTime4", "");
			// A state is saved only when its update time changed from the stored one. Each length
			// check guards the index it reads.
			if (bean != null && bean.length > 0 && bean[0] != null && !updateTime1.equals(bean[0].getUpdateTime())) {
				preferences.edit().putString("updateTime1", bean[0].getUpdateTime()).commit();
				preferences.edit().putString("hotState1", bean[0].getState()).commit();
			}
			if (bean != null && bean.length > 2 && bean[2] != null && !updateTime3.equals(bean[2].getUpdateTime())) {
				preferences.edit().putString("updateTime3", bean[2].getUpdateTime()).commit();
				preferences.edit().putString("hotState3", bean[2].getState()).commit();
			}
			if (bean != null && bean.length > 3 && bean[3] != null && !updateTime4.equals(bean[3].getUpdateTime())) {
				preferences.edit().putString("updateTime4", bean[3].getUpdateTime()).commit();
				preferences.edit().putString("hotState4", bean[3].getState()).commit();
			}
		}
	}

	SharedPreferences preferences;

	/*********************************************** 方法 ***********************************************************/

	/** banner跳转事件 **/
	public void onActivity(IntentBean intentBean) {
		// Maps the string type code to a target screen and its extras. Codes "-1" and "25" start
		// nothing. Any unlisted code shows an upgrade-required dialog.
		Intent intent = null;
		// string.equals is used with a constant on the left, so a null type falls through to the
		// upgrade dialog instead of throwing.
		if ("0".equals(intentBean.type)) {
			AppConstant.SELECTCLASSFYPOSITION = -1;
			intent = new Intent(HomeActivity.this, ProductListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 0);
			intent.putExtra("content", intentBean.content);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("productName", intentBean.title);

		} else if ("1".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, PrdDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("2".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, ActivityDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("3".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, SomeNewsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
		} else if ("4".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, ProductListActivity.class);
			intent.putExtra("type", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", intentBean.content);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("title", intentBean.title);
		} else if ("5".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", intentBean.content);
		} else if ("6".equals(intentBean.type)) {

			intent = new Intent(HomeActivity.this, CouponListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("7".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("8".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("cityName", intentBean.title);
			intent.putExtra("cityId", intentBean.content);
			intent.putExtra("type", 1);
		} else if ("9".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, ShopDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeId", intentBean.content);
			intent.putExtra("shopName", intentBean.title);

		} else if ("10".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, MoreShopActivity.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeIds", intentBean.content);
			intent.putExtra("type", 2);
		} else if ("11".equals(intentBean.type)) { // 用户指南
			intent = new Intent(HomeActivity.this, UserGuiderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("12".equals(intentBean.type)) { // 购物指南
			intent = new Intent(HomeActivity.this, ShoppingGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("13".equals(intentBean.type)) { // 关于
			intent = new Intent(HomeActivity.this, AboutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("14".equals(intentBean.type)) { // 关注我们

			intent = new Intent(HomeActivity.this, AttentionUniqloActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("15".equals(intentBean.type)) { // 积极推荐应用

			intent = new Intent(HomeActivity.this, ApplicationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("16".equals(intentBean.type)) { // 邮件订阅
			intent = new Intent(HomeActivity.this, SubscriptionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("17".equals(intentBean.type)) { // 意見フォーム
			intent = new Intent(HomeActivity.this, FeedbackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("18".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("19".equals(intentBean.type)) { // 优惠活动

			intent = new Intent(HomeActivity.this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("20".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, AdaptIndexActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("21".equals(intentBean.type)) {

			intent = new Intent(HomeActivity.this, AdaptModelListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("22".equals(intentBean.type)) { // 扫一扫

			intent = new Intent(HomeActivity.this, CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 2);
			intent.putExtra("intentType", 1);
		} else if ("23".equals(intentBean.type)) { // 产品查询
			intent = new Intent(HomeActivity.this, SearchProductActivity.class);
			intent.putExtra("searchType", "1");
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("24".equals(intentBean.type)) { // 收藏
			intent = new Intent(HomeActivity.this, ProductCollectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("25".equals(intentBean.type)) {

		} else if ("26".equals(intentBean.type)) { // 设置
			intent = new Intent(HomeActivity.this, SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("27".equals(intentBean.type)) { // 微信牵挂

			intent = new Intent(HomeActivity.this, WeiXinAndLineCareActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("28".equals(intentBean.type)) { // 商城
			intent = new Intent(HomeActivity.this, MallActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("29".equals(intentBean.type)) { // 系统设置
			intent = new Intent(HomeActivity.this, SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("30".equals(intentBean.type)) { // 活动列表
			intent = new Intent(HomeActivity.this, ActivityListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		} else if ("31".equals(intentBean.type)) {

			intent = new Intent(HomeActivity.this, WeiXinAndLineCareActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("-1".equals(intentBean.type)) {
			// 没有外接事件
		} else if ("-2".equals(intentBean.type)) { // 首页楼层扫描二维码
			intent = new Intent(HomeActivity.this, SweepActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("-3".equals(intentBean.type)) { // 首页楼层跳转其他应用
			// The title is split on five pipe characters. The first part is checked with
			// isInstalled. For example, "a|||||b" gives ["a", "b"] and, if installed, launches
			// "a".
			String strs[] = intentBean.title.split("\\|\\|\\|\\|\\|");
			boolean b = UniqloTools.isInstalled(strs[0], this);
			if (b) {
				// With three parts, a non-empty third part is launched instead of the first. An
				// installed entry with a single part launches nothing.
				if (strs.length == 3) {
					if (strs[2] != null && !"".equals(strs[2])) {
						UniqloTools.intentActivity(strs[2], this);
					} else {
						UniqloTools.intentActivity(strs[0], this);
					}
				} else if (strs.length == 2) {
					UniqloTools.intentActivity(strs[0], this);
				}
			} else {
				// When the first part is not installed, the details screen opens with the bean's
				// appId.
				intent = new Intent(HomeActivity.this, AppDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("appId", intentBean.appId);

			}
		} else if ("-4".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 1);
			intent.putExtra("intentType", 1);
		} else if ("-5".equals(intentBean.type)) {
			intent = new Intent(HomeActivity.this, CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 0);
			intent.putExtra("intentType", 0);
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog("当前版本不兼容此专题类型，请升级到最新版本！", HomeActivity.this,
					false, null);
		}

		// Analytics use the title and run inside a catch-all, so a tracking error cannot stop the
		// navigation below.
		try {
			if (intentBean.title != null) {
				TCAgent.onEvent(this, "10000", "首页_banner点击_" + intentBean.title, null);
				
				Lotuseed.onEvent("10000","店铺首页_banner点击_"+intentBean.title);
			}
		} catch (Exception e) {

		}

		// Null when the branch launched something itself, showed a dialog or has no target.
		if (intent != null) {
			startActivity(intent);
		}
	}

	public void intentTo(final NewImageBean bannerBean) {
		// Needs at least one target. Several targets show a full-screen picker dialog and one
		// target navigates directly.
		if (bannerBean != null && bannerBean.getTarget() != null && bannerBean.getTarget().length > 0) {
			if (bannerBean.getTarget().length > 1) {
				alertDialog = new Dialog(this, R.style.dialog);
				View view = getLayoutInflater().inflate(R.layout.item_pop, null);
				alertDialog.setContentView(view);
				offBtn = (ImageView) view.findViewById(R.id.offBtn);
				listView = (ListView) view.findViewById(R.id.listView);
				// The picker lists target titles in array order, so the tapped position indexes
				// the same target array.
				String names[] = new String[bannerBean.getTarget().length];
				for (int i = 0; i < bannerBean.getTarget().length; i++) {
					names[i] = bannerBean.getTarget()[i].title;
				}
				listView.setAdapter(new StringAdapter(this, names));
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						onActivity(bannerBean.getTarget()[position]);
						alertDialog.dismiss();
					}
				});

				offBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

				// The layout params are reapplied after show() with the display's full width and
				// height, centred.
				WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
				alertDialog.getWindow().setAttributes(lp);
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.setCancelable(true);
				alertDialog.show();
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				lp.width = display.getWidth(); // 设置宽度
				lp.height = display.getHeight(); // 设置高度
				lp.gravity = Gravity.CENTER;

				alertDialog.getWindow().setAttributes(lp);

			} else {
				onActivity(bannerBean.getTarget()[0]);
			}
		}
	}

	/** 下载应用提示框 **/
	public void downLoadApp(final String[] str, final String downLoadUrl) {
		// str[1] is the dialog title and str[0] the name passed to the download service.
		// Confirming starts the service with the given URL.
		alertDialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.item_download, null);
		alertDialog.setContentView(view);
		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(str[1]);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.setClass(HomeActivity.this, SoftwareService.class);
				intent.putExtra("name", str[0]);
				intent.putExtra("imgurl", "");
				intent.putExtra("url", downLoadUrl);
				startService(intent);
			}
		});

		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);
		alertDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight(); // 设置高度
		lp.gravity = Gravity.CENTER;

		alertDialog.getWindow().setAttributes(lp);
	}

	/** 请求网络数据 **/
	public void requestNetData(ConnectNetHelper connectNetHelper) {

		// The helper supplies everything: whether to show the loading dialog, the parameters, the
		// parser, the server URL and the model. requestSuccess later closes the dialog.
		if (connectNetHelper != null) {
			// The last helper is kept in a field, so the field only reflects the most recent
			// request.
			this.connectNetHelper = connectNetHelper;
			if (connectNetHelper.isShowDialog()) {
				DialogTools.getInstance().showLoadingDialog(HomeActivity.this);
			}

			// A new task is created per request because an AsyncTask can execute only once.
			MyDataRequestTask mRequestTask = new MyDataRequestTask(HomeActivity.this, connectNetHelper);
			mRequestTask.execute(4, connectNetHelper.initParameter(), connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(), (Object) connectNetHelper.getModel());

		}
	}

	/*********************************************** 地图 ****************************************************/

	public void ininMap() {

		// The map starts invisible and becomes visible when initOverlay draws the first markers.
		bmapsView = (MapView) layoutRight.findViewById(R.id.bmapsView);
		bmapsView.setVisibility(View.INVISIBLE);
		mBaiduMap = bmapsView.getMap();
		// 隐藏缩放条
		bmapsView.showZoomControls(false);

		// As with the gallery, the surrounding scroll view stops intercepting while the map is
		// touched, so panning moves the map rather than the page.
		bmapsView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		mBaiduMap.setOnMapTouchListener(new OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
			}
		});

		// Uses the parallel markers list to turn a tapped marker back into a store index. Returns
		// true to consume the click.
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				if (markers != null) {
					int i = markers.indexOf(marker);
					if (i != -1) {
						Intent intent = new Intent(HomeActivity.this, ShopDetailsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						if (rightBean != null) {
							intent.putExtra("cityName", rightBean.getCityName());
							intent.putExtra("shopName", rightBean.nearestStoreList[i].getStoreName());
							intent.putExtra("storeId", rightBean.nearestStoreList[i].getStoreId());
							intent.putExtra("longitude", AppConstant.LON);
							intent.putExtra("latitude", AppConstant.LAT);
							startActivity(intent);
						}
					}
				}
				return true;
			}
		});

		// Starts at zoom level 11.
		mBaiduMap.setMyLocationEnabled(true);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
		mBaiduMap.animateMapStatus(msu);

		// Locates at once only if the user was sent to settings to enable location before this map
		// was set up.
		if (isIntentGPS) {
			location();
		}
		if (rightBean != null && rightBean.nearestStoreList != null) {
			int size = rightBean.nearestStoreList.length;
		}
	}

	// initmap获取经纬度和其他详情的
	public void location() {

		// A previous client is unregistered and stopped before a new one is made, so only one
		// listener delivers fixes.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(bdLocationListener);
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);
		bdLocationListener = new myBDLocationListener();
		mLocationClient.registerLocationListener(bdLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for GPS, bd09ll coordinates and a fix every 1000ms. The listener stops the client
		// after the first usable fix.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	class myBDLocationListener implements BDLocationListener {
		int i = 0;

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A fix is used only while the map view exists (it is nulled in onDestroy). It updates
			// the global city and coordinates, searches stores, and stops further fixes.
			if (location != null) {
				if (location != null) {
					if (bmapsView != null) {
						AppConstant.CURRENTCITYNAME = location.getCity();
						AppConstant.LAT = location.getLatitude();
						AppConstant.LON = location.getLongitude();
						requesRightData("");
						if (mLocationClient.isStarted()) {
							mLocationClient.stop();
						}
					}
				}
			}

		}

		public void onReceivePoi(BDLocation location) {

		}
	}

	/******************************************* 本地数据 ************************************************/

	public void returnDataJson(final String fileName, final Object model, final int flag) {
		// Reads and parses a cached JSON file off the main thread, then posts a handler message so
		// the UI updates on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (fileName != null) {
					String file = AppConstant.CACHE_PATH + fileName;
					File srcFile = new File(file);
					// A missing cache file simply does nothing. The network request started
					// alongside fills the screen instead.
					if (srcFile != null && srcFile.exists()) {
						String inputSting = UniqloTools.readFile(file);
						try {
							AutoJSONParser parsers = new AutoJSONParser();
							// The flag selects the target bean and message: 0 is centre (10003), 1
							// is left (10004) and 2 is right (10005). A parse failure is printed
							// and posts nothing.
							if (flag == 0) {
								returnCenterObject = (NewHomeBean) parsers.parse(inputSting, returnCenterObject);
								hander.sendEmptyMessage(10003);
							} else if (flag == 1) {
								returnLeftObject = (NewHomeBean) parsers.parse(inputSting, returnLeftObject);
								hander.sendEmptyMessage(10004);
							} else if (flag == 2) {
								returnRightObject = (HomeRightBean) parsers.parse(inputSting, returnRightObject);
								hander.sendEmptyMessage(10005);
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/*********************************************** 重写父类 ************************************************/

	@Override
	protected void onDestroy() {
		// Location drawing is turned off before the map is destroyed. The field is then nulled,
		// which stops the location callback from using it.
		if (bmapsView != null) {
			mBaiduMap.setMyLocationEnabled(false);
			bmapsView.onDestroy();
			bmapsView = null;
		}

		// Frees the shared marker icon bitmap.
		if (bdA != null) {
			bdA.recycle();
		}
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(bdLocationListener);
			mLocationClient.stop();
		}
		super.onDestroy();

		// Resets the back-press counter so a new home instance starts from zero.
		AbsInitApplication.BackKeyCount = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			// A different city chosen in the picker starts a fresh unfiltered search there. The
			// reset button is shown only when the chosen city differs from the located one.
			if (cityName != null && AppConstant.CURRENTSELECTCITYNAME != null
					&& !cityName.equals(AppConstant.CURRENTSELECTCITYNAME)) {

				if (AppConstant.CURRENTCITYNAME == null || AppConstant.CURRENTCITYNAME.equals("")) {
					rightBtn.setVisibility(View.GONE);
				} else {
					if (AppConstant.CURRENTSELECTCITYNAME.equals(AppConstant.CURRENTCITYNAME)) {
						rightBtn.setVisibility(View.GONE);
					} else {
						rightBtn.setVisibility(View.VISIBLE);
					}
				}
				// A new city starts with the collapsed list, and the keyword box is cleared.
				rightShowMoreBtnTag = true;
				cityName = AppConstant.CURRENTSELECTCITYNAME;
				titleTxt.setText(cityName);
				keyword = "";
				conditionBtn.setText("");
				requesRightData("");
			} else if (cityName == null && AppConstant.CURRENTSELECTCITYNAME != null
					&& !AppConstant.CURRENTSELECTCITYNAME.equals("")) {

				if (AppConstant.CURRENTCITYNAME == null || AppConstant.CURRENTCITYNAME.equals("")) {
					rightBtn.setVisibility(View.GONE);
				} else {
					if (AppConstant.CURRENTSELECTCITYNAME.equals(AppConstant.CURRENTCITYNAME)) {
						rightBtn.setVisibility(View.GONE);
					} else {
						rightBtn.setVisibility(View.VISIBLE);
					}
				}
				rightShowMoreBtnTag = true;
				cityName = AppConstant.CURRENTSELECTCITYNAME;
				titleTxt.setText(cityName);
				keyword = "";
				conditionBtn.setText("");
				requesRightData("");
			} else {
				titleTxt.setText(cityName);
			}
		}

		// Request 1010 reloads the centre blocks from the network, or from the cached file when no
		// network is available.
		if (requestCode == 1010) {
			if (UniqloTools.isAccessNetwork(this)) {

				HomeCenterBlockNetHelper homeCenterNetHelper = new HomeCenterBlockNetHelper(
						NetHeaderHelper.getInstance(), this);
				requestNetData(homeCenterNetHelper);
			} else {
				returnDataJson("data/homeNewCenterData.lv", returnCenterObject, 0);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The counter is shared through the application class. A second back press exits all
			// registered activities.
			AbsInitApplication.BackKeyCount++;
			if (AbsInitApplication.BackKeyCount >= 2) {
				ActivityManagerTool.getActivityManager().exit();
				finish();
			} else {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// The first press shows a toast and schedules MyTask on a Timer 10 seconds later,
				// from a new thread.
				new Thread(new Runnable() {
					public void run() {
						Timer timer = new Timer();
						timer.schedule(new MyTask(timer), 10000);
					}
				}).start();
			}
		}
		// Always returns false.
		return false;
	}

	public void startTimer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Posts message 1000 once a second while timerIsStart is true, until runTimer
				// turns false.
				while (runTimer) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (timerIsStart) {
						hander.sendEmptyMessage(1000);
					}
				}

			}
		}).start();
	}

}
