/*
 * Lets the user choose which home-screen blocks are shown, and offers a slide-in navigation menu
 * to other screens. On each resume a cached JSON file is read and parsed on a worker thread, and
 * message 1001 hands the result back to the main thread. initData there saves the list, records
 * which blocks are enabled for reset, and binds the adapter. Each block's on/off state lives in
 * SharePreferenceHelper, keyed by item id, and is shared by the counting, reset and list code.
 * Leaving by confirm, the right button or back requires exactly five enabled blocks when more than
 * five exist.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.parse.AutoJSONParser;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.BlockManageAdapter;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.bean.NewHomeBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.InitMenuIcon;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.HomeCenterBlockNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 模块显示方式管理
 */
public class BlockDisplayManagerActivity extends UniqloBaseActivity implements View.OnClickListener{
	
	private ImageView leftBtn;
	private ImageView rightBtn;
	/**
	 * The field name is used as spelled, matching the R.id.comfirmBtn view id.
	 */
	private TextView comfirmBtn;
	private TextView resetBtn;
	private ListView manageList;
	private BlockManageAdapter adaper;
	private LinearLayout bottomLayout;
	LinearLayout menuLinearLayout;
	
	View home_menu;
	
	public DisplayMetrics mDisplayMetrics= null;

	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	/**
	 * The title bar height in pixels, set in process() and used to size both menu animations.
	 */
	int titleHeight=0;
	
	RelativeLayout            mallLayout;		//商城
	RelativeLayout 			  manLayout;		//男装	
	RelativeLayout            womenLayout;	    //女装
	RelativeLayout            kidsLayout;		//儿童
	RelativeLayout            babyLayout;       //婴幼儿
	RelativeLayout            favoriteLayout;		//我的收藏
	RelativeLayout            searchShopLayout;		//商品搜索
	RelativeLayout            searchStockLayout;		//库存查询
	RelativeLayout 			  sweepToolsLayout;       //刷衣搭配
	RelativeLayout            promoPageLayout;  		//促销活动
	RelativeLayout            giftsLayout;	   		//惊喜礼券
	RelativeLayout            newsLayout;	    	    //最新消息
	RelativeLayout            toolsLayout;          //应用工具
	RelativeLayout            moreLayout;			//更多
	RelativeLayout            joinUsLayout;		//加入我们
	
	InitMenuIcon menuIcon;
	
	SharedPreferences preferences;
	
	/**
	 * Null until the first successful load; the confirm and back checks treat null or empty as
	 * nothing to validate.
	 */
	BlockItemBean[] listData;
	
	/**
	 * Ids of the blocks enabled when the data was last loaded, the source that reset restores.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	
	@Override
	protected void process(Bundle savedInstanceState) {
		
mDisplayMetrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		// The 46-unit title bar is scaled to pixels and truncated by the int cast; for example a
		// scaledDensity of 1.5 gives 69, and 2.0 gives 92.
		titleHeight=(int)(46*mDisplayMetrics.scaledDensity);
		
		// The menu slides in from the top-left corner: on a 720x1280 screen with titleHeight 92 it
		// starts at (-720, -1188) and ends at its laid-out position, so it stops below the title
		// bar.
		mShowAction=new TranslateAnimation(-mDisplayMetrics.widthPixels,0, -(mDisplayMetrics.heightPixels-titleHeight),0);
		mShowAction.setDuration(400);
		mShowAction.setFillAfter(true);
		// The reverse of mShowAction; fillAfter keeps the menu at the final offset until the end
		// callback below repositions it.
		mHiddenAction=new TranslateAnimation(
				0,-mDisplayMetrics.widthPixels,
				0, -(mDisplayMetrics.heightPixels-titleHeight));
		mHiddenAction.setDuration(400);
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Read the size before clearing the animation, which is needed to place the view
				// fully off-screen.
				int offsetX=menuLinearLayout.getWidth();
				int offsetY=menuLinearLayout.getHeight();
				// Clearing the animation would snap the menu back into view, so the layout call
				// right after moves it to (-width, -height, 0, 0), just off the top-left corner.
				menuLinearLayout.clearAnimation();
				menuLinearLayout.layout(-offsetX, -offsetY, 0, 0);
				
			}
		});
	}
	@Override
	protected void initPageView() {
		leftBtn = (ImageView)findViewById(R.id.leftBtn);
		rightBtn = (ImageView)findViewById(R.id.rightBtn);
		comfirmBtn = (TextView)findViewById(R.id.comfirmBtn);
		resetBtn = (TextView)findViewById(R.id.resetBtn);
		manageList = (ListView)findViewById(R.id.blockmanage_list);
		bottomLayout = (LinearLayout)findViewById(R.id.bottomLayout);
		
		menuLinearLayout = (LinearLayout)findViewById(R.id.menu_layout);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The shared home menu layout is inflated into this activity's menu container, so the same
		// entries appear here as on other screens.
		home_menu = inflater.inflate(R.layout.layout_home_menu, null);
		menuLinearLayout.addView(home_menu);
		
		mallLayout = (RelativeLayout)home_menu.findViewById(R.id.mallLayout);
		womenLayout = (RelativeLayout)home_menu.findViewById(R.id.womenLayout);
		manLayout = (RelativeLayout)home_menu.findViewById(R.id.manLayout);
		kidsLayout = (RelativeLayout)home_menu.findViewById(R.id.kidsLayout);
		babyLayout = (RelativeLayout)home_menu.findViewById(R.id.babyLayout);
		favoriteLayout = (RelativeLayout)home_menu.findViewById(R.id.favoriteLayout);
		searchShopLayout = (RelativeLayout)home_menu.findViewById(R.id.searchShopLayout);
		searchStockLayout = (RelativeLayout)home_menu.findViewById(R.id.searchStockLayout);
		sweepToolsLayout = (RelativeLayout)home_menu.findViewById(R.id.sweepToolsLayout);
		promoPageLayout = (RelativeLayout)home_menu.findViewById(R.id.promoPageLayout);
		giftsLayout = (RelativeLayout)home_menu.findViewById(R.id.giftsLayout);
		newsLayout = (RelativeLayout)home_menu.findViewById(R.id.newsLayout);
		toolsLayout = (RelativeLayout)home_menu.findViewById(R.id.toolsLayout);
		moreLayout = (RelativeLayout)home_menu.findViewById(R.id.moreLayout);
		joinUsLayout = (RelativeLayout)home_menu.findViewById(R.id.joinUsLayout);
		
		menuIcon = new InitMenuIcon();
		// menuIcon is given the inflated menu and the menuPoint view, and the same pair is passed
		// again to reFresh after every click.
		menuIcon.initView(home_menu, this, findViewById(R.id.menuPoint));
		
		preferences = menuIcon.getSharePreferences(this);
		
	}
	
	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		comfirmBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		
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
		
		// This entry has no field, so it is looked up directly; onClick handles it under
		// R.id.changeRoomLayout.
		home_menu.findViewById(R.id.changeRoomLayout).setOnClickListener(this);
		
		giftsLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		joinUsLayout.setOnClickListener(this);
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_blockdispalymanager;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// No tab bar is shown on this screen.
		return null;
	}
	
	@Override     
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list and the recorded reset ids are rebuilt from the cache
		// each time the screen comes back.
		returnDataJson("data/homeNewCenterData.lv", localData, true);
		requestNetData(new HomeCenterBlockNetHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	public void onClick(View v) {
		// A default intent is built first so that each branch can set its own target class and
		// extras.
		Intent intent = new Intent();
		
		switch (v.getId()) {
		
		case R.id.leftBtn:
			// Toggles the menu; visibility is changed before each animation starts, so the next
			// tap reads the new state even while the slide is still running.
			if(menuLinearLayout.getVisibility()==View.GONE){
				menuLinearLayout.setVisibility(View.VISIBLE);
			    menuLinearLayout.startAnimation(mShowAction);
			}else{
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.startAnimation(mHiddenAction);
			}
			break;
			
		case R.id.rightBtn:
		case R.id.comfirmBtn:
			//如果模块显示达到5个，需求要求只能显示5个模块
			if(listData!=null&&listData.length>0){
				int count = 0;
				for(BlockItemBean bean:listData){
					if(SharePreferenceHelper.checkBlockState(this, bean.getItemId())){
						count++;
					}
				}
				if(listData.length>5){
					if(count!=5){
						Toast.makeText(this, "模块显示数请设置为5个", 200).show();
						return;
					}
					finish();
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
			
		case R.id.resetBtn:
			// First every block that is enabled in the current list is turned off, then only the
			// ids recorded at load time are turned back on, so the state returns to what it was
			// when the data was loaded.
			for(BlockItemBean bean:listData){
				if(SharePreferenceHelper.checkBlockState(this, bean.getItemId())){
					SharePreferenceHelper.setBlockState(this, bean.getItemId(), false);
				}
			}
			//重置时将最初的id重新记录到sharepreference中
			for(String id:ids){
				SharePreferenceHelper.setBlockState(this, id, true);
			}
			// The adapter exists only after a non-empty load, hence the check before asking it to
			// redraw.
			if(adaper!=null){
				adaper.notifyDataSetChanged();
			}
			break;
			
		case R.id.searchStockLayout:
			// Opens the portrait capture screen with type 2 and intentType 1, then hides the menu
			// without the slide animation.
			intent = new Intent(this,CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 2);
			intent.putExtra("intentType", 1);
			startActivity(intent);
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
			
			case R.id.womenBtn://女装
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 1);
				startActivity(intent);

				break;
				
			case R.id.menBtn://男装
				
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 2);
				startActivity(intent);
				
				break;
				
			case R.id.kidsBtn: //儿童
				
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 3);
				startActivity(intent);
				
				break;
				
			case R.id.babyBtn: //婴幼儿
				
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.putExtra("selectPosition", 4);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				
				break;
		
			case R.id.mallLayout://商城
				
				// Writes "mallState" as "1" before opening the mall. selectPosition picks the tab:
				// 0 mall, 1 women, 2 men, 3 kids, 4 baby.
				preferences.edit().putString("mallState", "1").commit();
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 0);
				startActivity(intent);
				
				break;
				
			case R.id.womenLayout://女装
				
				preferences.edit().putString("mallState", "1").commit();
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 1);
				startActivity(intent);

				break;
				
			case R.id.manLayout://男装
				
				preferences.edit().putString("mallState", "1").commit();
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 2);
				startActivity(intent);
				
				break;
				
			case R.id.kidsLayout: //儿童
				
				preferences.edit().putString("mallState", "1").commit();
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 3);
				startActivity(intent);
				
				break;
				
			case R.id.babyLayout: //婴幼儿
				
				preferences.edit().putString("mallState", "1").commit();
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.clearAnimation();
				
				intent.setClass(this, MallActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("selectPosition", 4);
				startActivity(intent);
				
				break;
				
			case R.id.promoPageLayout: //促销页面
				
				// The promo page message is added only when AppConstant.pageMessage is set;
				// otherwise the activity opens with no extra.
				preferences.edit().putString("hotState3", "1").commit();
				
				Intent intent1 = new Intent(this, PromoPageActivity.class);
				if(AppConstant.pageMessage != null){
					intent1.putExtra("promoPageMessage", AppConstant.pageMessage);
				}
				intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent1.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent1);
			
				break;
				
			case R.id.favoriteLayout: //我的收藏
				
				intent.setClass(this, ProductCollectActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			
				break;
				
			case R.id.searchShopLayout: //商品搜索
				
				// HomeActivity.mCurrentScreen is a static field, so it is set before startActivity
				// for the home screen to read. setFlags replaces all flags rather than adding one,
				// and this activity then finishes.
				preferences.edit().putString("hotState1", "1").commit();
				
				intent.setClass(this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				HomeActivity.mCurrentScreen=2;
				startActivity(intent);
				finish();
			
				break;
				
			case R.id.changeRoomLayout://无线试衣间
				
				// An empty stored URL means no fitting-room data is available, so a toast is shown
				// instead. Either way the menu is hidden afterwards.
				if( SharePreferenceHelper.getChangeRoomUrl(this).equals("")){
					Toast.makeText(this, "获取试衣间数据失败，请稍候重试！", 200).show();
				}else{
					 intent = new Intent(this, WebViewActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					   intent.putExtra("url", SharePreferenceHelper.getChangeRoomUrl(this));
					 startActivity(intent);
				}
				menuLinearLayout.clearAnimation();
				menuLinearLayout.setVisibility(View.GONE);
				
				break;
				
			case R.id.sweepToolsLayout: //刷衣搭配
				
				// Each of these entries sets its own preference flag to "1" before it navigates.
				preferences.edit().putString("hotState4", "1").commit();
				
				intent.setClass(this, SweepActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			
				break;
				
			case R.id.giftsLayout: //惊喜礼券
				
				preferences.edit().putString("giftsState", "1").commit();
				
				intent.setClass(this, CouponListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			
				break;
				
			case R.id.toolsLayout: //应用工具
				
				intent.setClass(this, ApplicationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);			
				break;
				
			case R.id.newsLayout: //最新消息
				
				preferences.edit().putString("newsState", "1").commit();
				
				intent.setClass(this, NewsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			
				break;
				
			case R.id.moreLayout:
				// More only closes the menu; it opens no new screen.
				menuLinearLayout.clearAnimation();
				menuLinearLayout.setVisibility(View.GONE);
				break;		
		default:
			break;
		}
		// Runs after every branch that does not return early, so any preference flag written above
		// is already committed when the menu icons are refreshed.
		menuIcon.reFresh(this, findViewById(R.id.menuPoint));
	}
	
	/**
	 * Called on the main thread through the handler once the cache has been parsed. It dismisses
	 * the loading dialog that returnDataJson may have shown.
	 */
	public void initData(NewHomeBean datas){
		DialogTools.getInstance().dismissLoadingdialog();
		if(datas.getBlockList()!=null&&datas.getBlockList().length>0){
			bottomLayout.setVisibility(View.VISIBLE);
			this.listData = datas.getBlockList();
			//记录选中的数据id到集合中，用户在点击重置时进行恢复
			if(listData!=null&&listData.length>0){
				// Cleared first because initData runs again on each resume; without this, ids
				// would build up duplicates and reset would still restore them.
				ids.clear();
				for(BlockItemBean bean:listData){
					if(SharePreferenceHelper.checkBlockState(this, bean.getItemId())){
					  	ids.add(bean.getItemId());
					}
				}
			}
			// The adapter is rebuilt from the newest array on each load.
			this.adaper = new BlockManageAdapter(this, listData);
			manageList.setAdapter(adaper);
		}else{
			 // No blocks to manage, so the confirm and reset bar is hidden.
			 bottomLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 返回本地数据已转成json的功能
	 * 
	 * @param fileName
	 *            数据文件
	 * @param obj
	 *            相应的对象
	 */
	public void returnDataJson(final String fileName, final Object obj,
			final Boolean values) {
		// File reading and parsing happen on a new thread, and the result goes back through hander
		// so initData touches views only on the main thread.
		new Thread(new Runnable() {
			public void run() {
				// 从文件中获取数据
				if (fileName != null) {
					// The cache path is the AppConstant.CACHE_PATH prefix followed by the given
					// relative name.
					String path = AppConstant.CACHE_PATH + fileName;
					File file = new File(path);
					if (file != null && file.exists()) {
						String inputSting = UniqloTools.readFile(path);
						try {
							AutoJSONParser parsers = new AutoJSONParser();
							// The current localData is passed to the parser as the target type,
							// and the field is replaced with what the parser returns.
							localData = (NewHomeBean) parsers.parse(inputSting, localData);
							
							// Sent only after a successful parse; if parsing throws, the stack
							// trace is printed and no message is sent, so the list keeps whatever
							// it showed before.
							hander.sendEmptyMessage(1001);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// No cache file yet: a loading dialog is shown, which initData dismisses
						// when data arrives.
						DialogTools.getInstance().showLoadingDialog(BlockDisplayManagerActivity.this);
					}
				}
			}
		}).start();

	}
	
	/**
	 * Starts as a non-null empty bean so that the first parse has an object to work from.
	 */
	private NewHomeBean localData = new NewHomeBean();
	
	/**
	 * Created as an instance field while the activity is built, so its messages are handled on the
	 * main thread. It returns false from the callback, and 1001 is the only message handled.
	 */
	Handler hander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// Guards against the parser returning null before initData reads the block list.
				if (localData != null) {
					initData(localData);
				}
				break;
			}
			return false;
		}
	});
	
	@Override
	public void onBackPressed() {
		//如果模块显示达到5个，需求要求只能显示5个模块
		if(listData!=null&&listData.length>0){
			int count = 0;
			for(BlockItemBean bean:listData){
				if(SharePreferenceHelper.checkBlockState(this, bean.getItemId())){
					count++;
				}
			}
			if(listData.length>5){
				if(count!=5){
					Toast.makeText(this, "模块显示数请设置为5个", 200).show();
					return;
				}
				finish();
			}else{
				finish();
			}
		}else{
			finish();
		}
	}
	
}
