/*
 * Runs the shop home screen: a five-page flipper (a banner-and-block page, then women, men, kids
 * and baby category lists) driven by a row of tabs. On start it picks the first page from the
 * launching intent, then loads topic and category data. It reads cached JSON files on a worker
 * thread and, when a network is available, requests fresh copies. Results are handed back to the
 * main thread through pHandler, which fills the shared lists and adapters. Clicks on banners,
 * blocks and subcategories are turned into intents for detail, list or web screens, with analytics
 * events logged along the way.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.parse.AutoJSONParser;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.CategoryAdapter;
import com.britenix.android.uniqlo.adapter.MallAdapter;
import com.britenix.android.uniqlo.adapter.MallListAdapter;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.bean.Mall;
import com.britenix.android.uniqlo.bean.SecBean;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CatogeryListHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.TopicNet;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomHomeGallery;
import com.britenix.android.uniqlo.view.CustomHomeGallery.ItemChange;
import com.britenix.android.uniqlo.view.CustomHomeGallery.OnItemClick;
import com.britenix.android.uniqlo.view.CustomScrollView;
import com.britenix.android.uniqlo.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MallActivity extends UniqloBaseActivity implements
		OnClickListener {

	/**
	 * Message codes for pHandler: NEXT means a cached category object is ready in modelObj,
	 * NEXTTOPIC means a cached topic object is ready in topicObj, and REQUEST starts the cache
	 * read plus the network load.
	 */
	private final static int NEXT = 10;// 分类消息标志
	private final static int REQUEST = 11;// 网络消息标志
	private final static int NEXTTOPIC = 101;// 商品专题消息标志

	private TextView rightBtn;
	private TextView leftBtn;
	private RelativeLayout leftBack;
	private ImageView head_pic;
	private TextView title;// 标题

	private ImageView line1;
	private ImageView line2;
	private ImageView line3;
	private ImageView line4;

	private ImageView top;// 上新
	private ImageView man;// 男装
	private ImageView women;// 女装
	private ImageView kid;// 儿童款
	private ImageView baby;// 婴儿款

	private LinearLayout topLayout;
	private LinearLayout manLayout;
	private LinearLayout womenLayout;
	private LinearLayout kidLayout;
	private LinearLayout babyLayout;

	private View view1; // 最上面的第一层View（包含ViewFlipper内的第一个子视图和第一子布局）
	private View view2; // （包含ViewFlipper内的第二个子视图和第二子布局）
	private View view3; // （包含ViewFlipper内的第三个子视图和第三子布局）
	private View view4; // （包含ViewFlipper内的第四个子视图和第四子布局）
	private View view5; // （包含ViewFlipper内的第五个子视图和第五子布局）

	/**
	 * Always one more than the flipper index shown through the tab bar (tab 1 is flipper child 0).
	 * onClick compares against it so that tapping the current tab does not animate again.
	 */
	private int classflag = 1;// 1:上新 2：女装/配饰 3：男装/配饰 4：儿童款 5: 婴儿款

	private ViewFlipper content;
	public int homeCenterScrollViewY = 0;

	public CustomHomeGallery bannerGallery;// 顶部焦点图
	public MyListView mallListView;// 商城内容

	public CustomScrollView homeCenterScrollView;

	private ListView listViewWomen;
	private ListView listViewMan;
	private ListView listViewKid;
	private ListView listViewBAby;

	private CategoryAdapter wCategoryAdapter;
	private CategoryAdapter mCategoryAdapter;
	private CategoryAdapter kCategoryAdapter;
	private CategoryAdapter bCategoryAdapter;

	private ImageView mPoints;// 焦点

	/**
	 * Subcategory rows for flipper pages 1 to 4, filled from categoryData[0] to [3] in
	 * categorySuccess. The item-click listeners index them with the clicked row position, so they
	 * must stay in step with the adapters built over them.
	 */
	private List<SubCategory> wList = new ArrayList<SubCategory>();
	private List<SubCategory> mList = new ArrayList<SubCategory>();
	private List<SubCategory> kList = new ArrayList<SubCategory>();
	private List<SubCategory> bList = new ArrayList<SubCategory>();

	private Mall mall;// 商品专题
	private Category category;// 商品分类
	/**
	 * Backing list of the block ListView on page 0. It holds at most two blocks and is the same
	 * list object given to MallListAdapter, so it is cleared and refilled in place instead of
	 * replaced.
	 */
	private ArrayList<BlockItemBean> listDates = new ArrayList<BlockItemBean>();
	private MallListAdapter adapter;
	/**
	 * One shared instance, overwritten on every subcategory click with that row's children before
	 * being put into the intent for the next screen.
	 */
	private SecBean secBean = new SecBean();
	/**
	 * Flipper index shown last. selectView compares it with the new index to choose the slide
	 * direction.
	 */
	private int mLastPosition = 0;

	int titleHeight = 0;

	/**
	 * Written by the cache-reading worker thread and read on the main thread only after the
	 * matching NEXT or NEXTTOPIC message arrives, so the message is what makes the value visible
	 * to the handler.
	 */
	Object modelObj;// 商品分类对象

	Object topicObj;// 商品专题对象

	/**
	 * Chooses the first page and starts data loading. selectPosition comes from the intent extra
	 * (default 0, the first page). A data string is split on '=' and, if it yields exactly two
	 * parts whose second part is an integer inside the flipper's child range, that index wins. For
	 * example, "tab=3" gives linkPosition 3, classflag 4 and the kids page; "a=b=3" splits into
	 * three parts and is ignored.
	 */
	@Override
	protected void process(Bundle bun) {
		AbsInitApplication.isDebug = true;
		if (getIntent() != null) {
			int selectPosition = getIntent().getIntExtra("selectPosition", 0);
			classflag = selectPosition + 1;
			String dataString = getIntent().getDataString();
			if (dataString != null && !"".equals(dataString)) {
				String[] strs = dataString.split("=");
				if (strs.length == 2) {
					try {
						int linkPosition = Integer.parseInt(strs[1]);
						// The bound uses the flipper's child count, so the five pages must already
						// be added before this runs.
						if (linkPosition >= 0 && linkPosition < content.getChildCount()) {
							classflag = linkPosition + 1;
							selectPosition = linkPosition;
						}
					} catch (NumberFormatException e) {
					}
				}
			}
			selectView(selectPosition);
		}
		// Clears the shared selected-category index so that other screens do not inherit a stale
		// tab from an earlier visit.
		AppConstant.SELECTCLASSFYPOSITION = -1;
		// With no known city, the location fix triggers REQUEST from its callback, so loading
		// waits for it. Otherwise loading starts at once.
		if (AppConstant.CURRENTCITYNAME == null
				|| "".equals(AppConstant.CURRENTCITYNAME))
			location();
		else
			pHandler.sendEmptyMessage(REQUEST);
		// 46 scaled pixels converted to device pixels; for example, a scaledDensity of 2.0 gives
		// 92.
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);
	}

	/**
	 * Rechecked on every start, so coming back from the login screen swaps the login button for
	 * the avatar without rebuilding the page.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (UserHelper.getInstance(this).isLogin()) {
			rightBtn.setVisibility(View.GONE);
			head_pic.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			head_pic.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs the page view, binds the title-bar and tab views, and inflates the five flipper pages.
	 * Page 0 holds the banner gallery, its dot indicator and the block list inside a scroll view.
	 * Pages 1 to 4 are separate inflations of the same list layout, each giving its own ListView.
	 */
	@Override
	protected void initPageView() {
		AbsInitApplication.isDebug = true;
		Lotuseed.onEvent("10002", "商城_PV");
		Lotuseed.onPV(this, "商城_首页");
		TCAgent.onEvent(this, "10002", "商城_PV", null);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		title.setText("商城");
		rightBtn.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		head_pic = (ImageView) findViewById(R.id.head_pic);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

		line1 = (ImageView) findViewById(R.id.line1);
		line2 = (ImageView) findViewById(R.id.line2);
		line3 = (ImageView) findViewById(R.id.line3);
		line4 = (ImageView) findViewById(R.id.line4);

		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		manLayout = (LinearLayout) findViewById(R.id.menLayout);
		womenLayout = (LinearLayout) findViewById(R.id.womenTopLayout);
		kidLayout = (LinearLayout) findViewById(R.id.kidTopLayout);
		babyLayout = (LinearLayout) findViewById(R.id.babyTopLayout);
		top = (ImageView) findViewById(R.id.top);
		man = (ImageView) findViewById(R.id.men);
		women = (ImageView) findViewById(R.id.women);
		kid = (ImageView) findViewById(R.id.kid);
		baby = (ImageView) findViewById(R.id.baby);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		content = (ViewFlipper) findViewById(R.id.content);
		view1 = layoutInflater.inflate(R.layout.gallery_mall_layout, null);
		bannerGallery = (CustomHomeGallery) view1.findViewById(R.id.bannerGallery);
		mallListView = (MyListView) view1.findViewById(R.id.mallListView);
		homeCenterScrollView = (CustomScrollView) view1.findViewById(R.id.homeCenterScrollView);
		homeCenterScrollView.setParentActivity(this);
		mPoints = (ImageView) view1.findViewById(R.id.ponitView);

		view2 = layoutInflater.inflate(R.layout.listview_mall_layout, null);
		listViewWomen = (ListView) view2.findViewById(R.id.listView);

		view3 = layoutInflater.inflate(R.layout.listview_mall_layout, null);
		listViewMan = (ListView) view3.findViewById(R.id.listView);

		view4 = layoutInflater.inflate(R.layout.listview_mall_layout, null);
		listViewKid = (ListView) view4.findViewById(R.id.listView);

		view5 = layoutInflater.inflate(R.layout.listview_mall_layout, null);
		listViewBAby = (ListView) view5.findViewById(R.id.listView);

		// The order of addView sets the flipper indices that selectView, classflag and the tab
		// handlers in onClick all assume: 0 new, 1 women, 2 men, 3 kids, 4 baby.
		content.addView(view1);
		content.addView(view2);
		content.addView(view3);
		content.addView(view4);
		content.addView(view5);

	}

	/**
	 * Routes every tab and title-bar click to onClick. Each list gets its own item listener that
	 * picks the matching data list and category index.
	 */
	@Override
	protected void initPageViewListener() {
		head_pic.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womenLayout.setOnClickListener(this);
		kidLayout.setOnClickListener(this);
		babyLayout.setOnClickListener(this);
		leftBack.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		// A block row opens the product list with that block's content as the query. The row
		// position indexes listDates directly, which holds the same items the adapter shows.
		mallListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AppConstant.SELECTCLASSFYPOSITION = -1;
				Intent intent = new Intent(MallActivity.this,
						ProductListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("type", 0);
				intent.putExtra("content", listDates.get(position).getContent());
				intent.putExtra("isShowLeftMenu", false);
				intent.putExtra("productName", listDates.get(position).getTitle());
				startActivity(intent);
			}
		});
		// The gallery position indexes the topic array of the last loaded Mall. A non-numeric type
		// string, a missing mall or an out-of-range position throws, and the catch turns the click
		// into a no-op.
		bannerGallery.setOnItemClick(new OnItemClick() {

			@Override
			public void click(int position) {
				try {
					int type = Integer.parseInt(mall.getTopicList()[position]
							.getType());
					next2Activity(type, position,
							mall.getTopicList()[position].getTitle());
				} catch (Exception e) {
				}
			}
		});
		// While the finger is down or moving, the outer scroll view is told not to steal the
		// gesture, so horizontal banner swipes reach the gallery. Lifting the finger hands control
		// back. Returning false lets the gallery still process the event itself.
		bannerGallery.setOnTouchListener(new OnTouchListener() {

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

		listViewWomen.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (wList.get(position).getParent_cid() != null
							&& wList.get(position).getName() != null) {
						String TD10002 = wList.get(position).getCid();
					}
				} catch (Exception e) {
				}
				// The event label joins the top-level category name (index 0 here, 1 to 3 in the
				// other lists) with the tapped subcategory name, so categoryData must already be
				// loaded when a row is tapped.
				Lotuseed.onEvent("100020", category.getCategoryData()[0].getCat_name() + "_" + wList.get(position).getName());
				// secBean is filled before nextCategory, which only forwards it when the row has
				// children.
				secBean.setList(Arrays.asList((wList.get(position))
						.getSubCategory()));
				nextCategory(secBean, position, wList);
			}
		});

		listViewMan.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (mList.get(position).getParent_cid() != null
							&& mList.get(position).getName() != null) {
						String TD10002 = mList.get(position).getCid();
					}
				} catch (Exception e) {
				}
				Lotuseed.onEvent("100020", category.getCategoryData()[1].getCat_name() + "_" + mList.get(position).getName());
				secBean.setList(Arrays.asList((mList.get(position))
						.getSubCategory()));
				nextCategory(secBean, position, mList);
			}
		});

		listViewKid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Lotuseed.onEvent("100020", category.getCategoryData()[2].getCat_name() + "_" + kList.get(position).getName());
				secBean.setList(Arrays.asList((kList.get(position))
						.getSubCategory()));
				nextCategory(secBean, position, kList);
			}
		});

		listViewBAby.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Lotuseed.onEvent("100020", category.getCategoryData()[3].getCat_name() + "_" + bList.get(position).getName());
				secBean.setList(Arrays.asList((bList.get(position))
						.getSubCategory()));
				nextCategory(secBean, position, bList);
			}
		});

	}

	/**
	 * Rows with children open the second-level category screen, carrying secBean with those
	 * children. Rows without children (null or zero-length array) go straight to the product list,
	 * using the row's cid as content with type 0.
	 */
	private void nextCategory(SecBean secBean, int i, List<SubCategory> list) {
		if (list.get(i).getSubCategory() != null
				&& list.get(i).getSubCategory().length > 0) {
			Intent intent = new Intent(MallActivity.this, SecProductActivity.class);
			intent.putExtra("list", secBean);
			intent.putExtra("productName", list.get(i).getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		} else {
			Intent intent = new Intent(MallActivity.this, ProductListActivity.class);
			intent.putExtra("productName", list.get(i).getName());
			intent.putExtra("content", list.get(i).getCid());
			intent.putExtra("type", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mall;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The location client may still be running if no fix came in before the screen closed.
	 * Stopping it here keeps its callback from firing into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * Maps the numeric type of the banner at position to a target screen, passing the banner's
	 * item content as that screen's key (content, url, cityId, storeId or storeIds, depending on
	 * the type). Types with no case (7, or anything above 18) leave intent null, so nothing starts
	 * and no event is logged.
	 */
	private void next2Activity(int type, int position, String title) {
		Intent intent = null;
		// Cases 0 and 4 both open the product list but with type 0 and type 2. Case 4 also sends
		// the banner title as "title" rather than "productName".
		switch (type) {
		case 0:// 商品集
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", mall.getTopicList()[position]
					.getItemContent());
			intent.putExtra("productName", title);
			intent.putExtra("type", 0);
			intent.putExtra("isShowLeftMenu", false);
			intent.setClass(this, ProductListActivity.class);
			break;
		case 1:// 单品
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", mall.getTopicList()[position]
					.getItemContent());
			intent.setClass(this, PrdDetailActivity.class);
			break;
		case 2:// 优惠
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", mall.getTopicList()[position]
					.getItemContent());
			intent.setClass(this, ActivityDetailsActivity.class);
			break;
		case 3:// 专题
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", mall.getTopicList()[position]
					.getItemContent());
			intent.setClass(this, SomeNewsActivity.class);
			break;
		case 4:// 专题其他
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", mall.getTopicList()[position]
					.getItemContent());
			intent.putExtra("title", mall.getTopicList()[position].getTitle());
			intent.putExtra("type", 2);
			intent.putExtra("isShowLeftMenu", false);
			intent.setClass(this, ProductListActivity.class);
			break;
		case 5:// 网页
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", mall.getTopicList()[position]
					.getItemContent());
			intent.setClass(this, WebViewActivity.class);
			break;
		case 6:
			intent = new Intent(this, CouponListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 8:// 城市下的门店
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("cityName", title);
			intent.putExtra("cityId", mall.getTopicList()[position].getItemContent());
			intent.putExtra("type", 1);
			break;
		case 9:// 单个门店
			intent = new Intent(this, ShopDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeId", mall.getTopicList()[position].getItemContent());
			intent.putExtra("shopName", title);
			break;
		case 10:// 多个门店
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeIds", mall.getTopicList()[position].getItemContent());
			intent.putExtra("type", 2);
			break;
		case 11:// 指南
			intent = new Intent(this, UserGuiderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 12:// 导购
			intent = new Intent(this, ShoppingGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 13:// about UNIQLO
			intent = new Intent(this, AboutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 14:// attention UNIQLO
			intent = new Intent(this, AttentionUniqloActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 15:// app about UNIQLO
			intent = new Intent(this, ApplicationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 16:// subscription
			intent = new Intent(this, SubscriptionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 17:// feedback
			intent = new Intent(this, FeedbackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		case 18:// video
			intent = new Intent(this, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			break;
		}
		// The analytics event is sent only when a screen will actually open and the title is
		// non-null. Any exception thrown by the analytics calls is swallowed so that it cannot
		// block navigation.
		if (null != intent) {

			if (null != title) {
				try {
					Lotuseed.onEvent("10000", "商城首页_banner点击_" + title);
					TCAgent.onEvent(this, "10000", "商城首页_banner点击_" + title, null);
				} catch (Exception e) {
				}
			}

			startActivity(intent);
		}
	}

	/**
	 * Handles the title-bar buttons and the five tabs. Each tab click sets classflag and calls
	 * selectView with classflag minus one. The *Btn cases restart this activity with a
	 * selectPosition extra, which onNewIntent or process then turns into the same page switch.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.rightBtn:// 登录
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("activityType", "1");
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.leftBack:
			finish();
			break;
		case R.id.head_pic:// 个人中心
			intent.setClass(this, MyUniqloActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		// The new-items tab clears the shared category index, while the other tabs set it to 0 to
		// 3. That matches their flipper index minus one and their categoryData index.
		case R.id.topLayout:// 上新
			if (classflag != 1) {
				classflag = 1;
				AppConstant.SELECTCLASSFYPOSITION = -1;
				selectView(0);
				Lotuseed.onPV(this, "商城_首页");
			}
			break;
		case R.id.womenTopLayout:// 女装/配饰
			// The shared index is set even when this tab is already selected, so other screens
			// always see the last tapped category.
			AppConstant.SELECTCLASSFYPOSITION = 0;
			if (classflag != 2) {
				classflag = 2;
				selectView(1);
				try {
					int count = 0;
					if (category != null && category.getCategoryData() != null) {
						count = category.getCategoryData().length;
					}
					// The page-view name needs categoryData[0], and the catch covers the case
					// where categories have not loaded yet. The kids and baby branches check the
					// array length first instead.
					Lotuseed.onPV(this, "专题_" + category.getCategoryData()[0].getCat_name());
				} catch (Exception e) {
				}
			}
			break;
		case R.id.menLayout:// 男装/配饰
			AppConstant.SELECTCLASSFYPOSITION = 1;
			if (classflag != 3) {
				classflag = 3;
				selectView(2);
				try {
					int count = 0;
					if (category != null && category.getCategoryData() != null) {
						count = category.getCategoryData().length;
					}
					Lotuseed.onPV(this, "专题_" + category.getCategoryData()[1].getCat_name());
				} catch (Exception e) {
				}
			}
			break;
		case R.id.kidTopLayout:// 儿童款
			AppConstant.SELECTCLASSFYPOSITION = 2;
			if (classflag != 4) {
				classflag = 4;
				selectView(3);
				try {

					if (category != null && category.getCategoryData() != null && category.getCategoryData().length > 2) {
						Lotuseed.onPV(this, "专题_" + category.getCategoryData()[2].getCat_name());
					}
				} catch (Exception e) {
				}
			}
			break;
		case R.id.babyTopLayout:// 婴儿款
			AppConstant.SELECTCLASSFYPOSITION = 3;
			if (classflag != 5) {
				classflag = 5;
				selectView(4);
				try {
					if (category != null && category.getCategoryData() != null && category.getCategoryData().length > 3) {
						Lotuseed.onPV(this, "专题_" + category.getCategoryData()[3].getCat_name());
					}
				} catch (Exception e) {
				}
			}
			break;
		// selectPosition 1 to 4 matches the flipper order added in initPageView, so womenBtn lands
		// on the women page and babyBtn on the baby page.
		case R.id.womenBtn:// 女装按钮
			intent.setClass(this, MallActivity.class);
			intent.putExtra("selectPosition", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.menBtn:// 男装按钮
			intent.setClass(this, MallActivity.class);
			intent.putExtra("selectPosition", 2);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.kidsBtn:// 儿童款按钮
			intent.setClass(this, MallActivity.class);
			intent.putExtra("selectPosition", 3);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.babyBtn:// 婴儿款按钮
			intent.setClass(this, MallActivity.class);
			intent.putExtra("selectPosition", 4);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Expects select in 0 to 4 (the flipper index). It first shows all four dividers, then hides
	 * the ones beside the selected tab and swaps each tab's background to its selected or normal
	 * drawable. For example, select 2 (men) hides line2 and line3, so the men tab shows no divider
	 * on either side.
	 */
	private void selectView(int select) {
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);
		line4.setVisibility(View.VISIBLE);

		switch (select) {
		case 0:
			line1.setVisibility(View.GONE);
			top.setBackgroundResource(R.drawable.shancgheng_btn_top_selected);
			man.setBackgroundResource(R.drawable.shancgheng_btn_men_normal);
			women.setBackgroundResource(R.drawable.shancgheng_btn_women_normal);
			kid.setBackgroundResource(R.drawable.shancgheng_btn_kids_normal);
			baby.setBackgroundResource(R.drawable.shancgheng_btn_baby_normal);

			break;
		case 1:
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			top.setBackgroundResource(R.drawable.shancgheng_btn_top_normal);
			man.setBackgroundResource(R.drawable.shancgheng_btn_men_normal);
			women.setBackgroundResource(R.drawable.shancgheng_btn_women_selected);
			kid.setBackgroundResource(R.drawable.shancgheng_btn_kids_normal);
			baby.setBackgroundResource(R.drawable.shancgheng_btn_baby_normal);

			break;
		case 2:
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			top.setBackgroundResource(R.drawable.shancgheng_btn_top_normal);
			man.setBackgroundResource(R.drawable.shancgheng_btn_men_selected);
			women.setBackgroundResource(R.drawable.shancgheng_btn_women_normal);
			kid.setBackgroundResource(R.drawable.shancgheng_btn_kids_normal);
			baby.setBackgroundResource(R.drawable.shancgheng_btn_baby_normal);

			break;
		case 3:
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
			top.setBackgroundResource(R.drawable.shancgheng_btn_top_normal);
			man.setBackgroundResource(R.drawable.shancgheng_btn_men_normal);
			women.setBackgroundResource(R.drawable.shancgheng_btn_women_normal);
			kid.setBackgroundResource(R.drawable.shancgheng_btn_kids_selected);
			baby.setBackgroundResource(R.drawable.shancgheng_btn_baby_normal);

			break;
		case 4:
			line4.setVisibility(View.GONE);
			top.setBackgroundResource(R.drawable.shancgheng_btn_top_normal);
			man.setBackgroundResource(R.drawable.shancgheng_btn_men_normal);
			women.setBackgroundResource(R.drawable.shancgheng_btn_women_normal);
			kid.setBackgroundResource(R.drawable.shancgheng_btn_kids_normal);
			baby.setBackgroundResource(R.drawable.shancgheng_btn_baby_selected);
			break;
		}

		// Moving to a lower index slides in from the right, and any other move, including
		// re-selecting the same index, slides from the left. The previously shown child is forced
		// visible so that its out-animation has something to draw.
		if (mLastPosition > select) {// 向右走
			content.setInAnimation(this, R.anim.push_right_in);
			content.getChildAt(mLastPosition).setVisibility(View.VISIBLE);
			content.setOutAnimation(this, R.anim.push_right_out);
			content.setDisplayedChild(select);
		} else { // 向左走
			content.setInAnimation(this, R.anim.push_left_in);
			content.getChildAt(mLastPosition).setVisibility(View.VISIBLE);
			content.setOutAnimation(this, R.anim.push_left_out);
			content.setDisplayedChild(select);
		}
		// Updated only after the switch, so the next call compares against the page that is now on
		// screen.
		mLastPosition = select;
	}

	/**
	 * Created on the main thread, so every message it handles runs there. That keeps all adapter
	 * and view updates off the worker thread started by returnDataJson.
	 */
	private Handler pHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEXTTOPIC:
				Mall temp = (Mall) topicObj;
				topicSuccess(temp);
				break;
			case NEXT:
				Category modelObj1 = (Category) modelObj;
				categorySuccess(modelObj1);
				break;
			case REQUEST:
				// The cache is read first so that saved data can appear even offline. The two
				// reads run on separate threads, so the topic and category messages may arrive in
				// either order.
				returnDataJson("data/mall_topic.json", new Mall(), 0);
				returnDataJson("data/mall_category.json", new Category(), 1);
				// With a network available, fresh topic and category requests follow. Their
				// results replace whatever the cache produced when they arrive.
				if (isAccessNetwork(MallActivity.this)) {
					postTopic();
					postCatogery();
				}
				break;
			}
		}
	};

	private void postTopic() {
		TopicNet helper = new TopicNet(NetHeaderHelper.getInstance(),
				this);
		requestNetData(helper);
	}

	/**
	 * Stores the Mall so that banner clicks can index its topic array later. It copies at most the
	 * first two blocks into listDates; for example, five blocks become blocks 0 and 1. The block
	 * adapter is created once and only notified afterwards. An empty or missing block list leaves
	 * the previous blocks shown.
	 */
	public void topicSuccess(final Mall temp) {
		mall = temp;
		if (temp.getBlockList() != null && temp.getBlockList().length > 0) {
			listDates.clear();
			for (int i = 0; i < 2 && i < temp.getBlockList().length; i++) {
				listDates.add(temp.getBlockList()[i]);
			}
			if (adapter == null) {
				adapter = new MallListAdapter(listDates, this);
				mallListView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		}

		// The banner adapter is rebuilt on each call. The dot indicator starts on dot 0 (0 %
		// length) and is drawn 10 density-scaled pixels in size.
		if (temp.getTopicList() != null && temp.getTopicList().length >= 1) {
			MallAdapter adapter = new MallAdapter(this, temp.getTopicList());
			bannerGallery.setAdapter(adapter);
			Bitmap bitmap = CustomHomeGallery.drawPoint(temp.getTopicList().length, 0
					% (temp.getTopicList().length), this,
					R.drawable.dot_gray_02, R.drawable.dot_gray_01,
					(int) (10 * mDisplayMetrics.density));
			mPoints.setImageBitmap(bitmap);

			// The gallery can report indices beyond the topic count, so the index is reduced
			// modulo the count. With 4 topics, index 9 lights dot 1. The listener keeps this
			// call's temp, so it follows the topics from this load.
			bannerGallery.setOnItemChanged(new ItemChange() {
				@Override
				public void change(int index) {
					if (temp.getTopicList() != null) {
						Bitmap bitmap = CustomHomeGallery.drawPoint(
								temp.getTopicList().length, index
										% (temp.getTopicList().length), MallActivity.this,
								R.drawable.dot_gray_02, R.drawable.dot_gray_01,
								(int) (10 * mDisplayMetrics.density));
						mPoints.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	/**
	 * Builds the category request with sort flag "3" and hands it to the base class's
	 * requestNetData.
	 */
	private void postCatogery() {
		CatogeryListHelper helper2 = new CatogeryListHelper(
				NetHeaderHelper.getInstance(), this);
		helper2.setIsSort("3");
		requestNetData(helper2);
	}

	/**
	 * Network results from the base class are treated as topic data and sent through the same
	 * topicSuccess path used for cached topics.
	 */
	@Override
	protected void getData(Object obj) {
		super.getData(obj);
		Mall mall = (Mall) obj;
		topicSuccess(mall);
	}

	/**
	 * Assumes categoryData is non-null and that each used entry has a non-null subcategory array,
	 * because Arrays.asList on a null array throws. Each of the four lists is filled only if its
	 * index exists; for example, three entries leave the baby list empty.
	 */
	public void categorySuccess(Category category) {
		this.category = category;
		wList.clear();
		mList.clear();
		kList.clear();
		bList.clear();

		if (category.getCategoryData().length >= 1) {
			wList.addAll(Arrays.asList((category.getCategoryData()[0])
					.getSubCategory()));
		}
		if (category.getCategoryData().length >= 2) {
			mList.addAll(Arrays.asList((category.getCategoryData()[1])
					.getSubCategory()));
		}
		if (category.getCategoryData().length >= 3) {
			kList.addAll(Arrays.asList((category.getCategoryData()[2])
					.getSubCategory()));
		}
		if (category.getCategoryData().length >= 4) {
			bList.addAll(Arrays.asList((category.getCategoryData()[3])
					.getSubCategory()));
		}

		// New adapters are created on every load instead of notifying the old ones. That is why
		// the lists are cleared and refilled in place rather than replaced.
		wCategoryAdapter = new CategoryAdapter(this, wList);
		listViewWomen.setAdapter(wCategoryAdapter);

		mCategoryAdapter = new CategoryAdapter(this, mList);
		listViewMan.setAdapter(mCategoryAdapter);

		kCategoryAdapter = new CategoryAdapter(this, kList);
		listViewKid.setAdapter(kCategoryAdapter);

		bCategoryAdapter = new CategoryAdapter(this, bList);
		listViewBAby.setAdapter(bCategoryAdapter);
	}

	/**
	 * Reads a cached JSON file from AppConstant.CACHE_PATH on a new thread and parses it into the
	 * given model object. flag 0 stores a topic in topicObj and posts NEXTTOPIC; flag 1 stores a
	 * category in modelObj and posts NEXT. A missing file or a parse error posts nothing, so the
	 * cache simply does not update the UI.
	 */
	public void returnDataJson(final String fileName, final Object modelObj1,
			final int flag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (fileName != null) {
					String file = AppConstant.CACHE_PATH + fileName;
					File srcFile = new File(file);
					if (srcFile != null && srcFile.exists()) {
						String inputSting = UniqloTools.readFile(file);
						try {
							AutoJSONParser parser = new AutoJSONParser();
							// The field is written before the message is sent, so the handler
							// always reads the object from this parse.
							if (flag == 0) {// 存放的是专题对象
								topicObj = parser.parse(inputSting, modelObj1);
								pHandler.sendEmptyMessage(NEXTTOPIC);
							} else if (flag == 1) {// 存放的是分类对象
								modelObj = parser.parse(inputSting, modelObj1);
								pHandler.sendEmptyMessage(NEXT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Only the selectPosition extra is used here (default 0, the new-items page). Unlike process,
	 * the data string is not read.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			int selectPosition = intent.getIntExtra("selectPosition", 0);
			classflag = selectPosition + 1;
			selectView(selectPosition);
		}
	}

	/**
	 * Kept as a field so that the location callback and onDestroy can stop the same client.
	 */
	private LocationClient mLocationClient = null;

	/**
	 * Starts a high-accuracy, GPS-enabled fix with address lookup, which is needed to get a city
	 * name. The 1000 ms scan span would repeat fixes, so the callback stops the client after the
	 * first non-null result.
	 */
	public void location() {
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					// The city is stored globally, so later visits to this screen skip location
					// and send REQUEST straight away from process.
					AppConstant.CURRENTCITYNAME = location.getCity();
					pHandler.sendEmptyMessage(REQUEST);
					if (mLocationClient.isStarted())
						mLocationClient.stop();
				}
			}
		});
	}

	/**
	 * True only when an active network exists and reports itself available. With no active network
	 * it returns false and only cached data is shown.
	 */
	@Override
	public boolean isAccessNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isAvailable() ? true : false;
	}
}
