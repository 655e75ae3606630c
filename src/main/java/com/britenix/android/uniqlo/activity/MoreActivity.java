/*
 * Runs the "more" page: a list of entries that each open another activity, plus a drop-down menu
 * panel built from the shared home menu layout and toggled by the left title button. initPageView
 * must run before initPageViewListener, because the listener wiring reads the menu views it stores
 * in fields. process builds the slide animations that the left-button toggle plays. All clicks go
 * to one onClick, which sets some preference flags before launching, then calls menuIcon.reFresh
 * so the menu badges match those flags; onResume closes the menu each time the page comes back.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.InitMenuIcon;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

public class MoreActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	/**
	 * Filled in process from the default display; its pixel width and height set the start and end
	 * offsets of both slide animations.
	 */
	public DisplayMetrics mDisplayMetrics = null;
	/**
	 * Height of the title bar in pixels: 46 times scaledDensity, e.g. 46 * 2.0 = 92. It is taken
	 * off the screen height so the panel slides only over the area below the title.
	 */
	int titleHeight = 0;
	/**
	 * Both animations are created in process and played only by the leftBtn toggle in onClick.
	 */
	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	/**
	 * Holds the inflated home menu; its visibility (GONE or VISIBLE) is the open or closed state
	 * that the leftBtn toggle reads.
	 */
	LinearLayout menuLinearLayout;
	View home_menu;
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
	RelativeLayout newsLayout;
	RelativeLayout toolsLayout;
	RelativeLayout moreLayout;
	RelativeLayout joinUsLayout;

	/**
	 * Draws the menu badges and the menuPoint marker; the preferences field below comes from it,
	 * and onClick writes flags such as "mallState" there before reFresh reads them back.
	 */
	InitMenuIcon menuIcon;
	SharedPreferences preferences;
	private RelativeLayout product_notebook;
	private ImageView line;
	private SharedPreferences sharep;

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("更多");
		product_notebook = (RelativeLayout) findViewById(R.id.product_notebook);
		line = (ImageView) findViewById(R.id.line);
		// The handbook entry and its divider line are shown only when "hasHandbook" in "UniqloApp"
		// is "1", in any case; a missing key reads as "0", so the layout's own visibility stays.
		sharep = getSharedPreferences("UniqloApp", Context.MODE_PRIVATE);
		String isshow = sharep.getString("hasHandbook", "0");
		if ("1".equalsIgnoreCase(isshow)) {
			product_notebook.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		menuLinearLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// Inflated with no parent, then added to menu_layout, so the menu views exist only once
		// this addView has run.
		home_menu = LayoutInflater.from(this).inflate(R.layout.layout_home_menu,
				null);
		menuLinearLayout.addView(home_menu);
		// Looked up inside home_menu rather than the whole window, so only views of the inflated
		// menu are matched.
		mallLayout = (RelativeLayout) home_menu.findViewById(R.id.mallLayout);
		womenLayout = (RelativeLayout) home_menu.findViewById(R.id.womenLayout);
		manLayout = (RelativeLayout) home_menu.findViewById(R.id.manLayout);
		kidsLayout = (RelativeLayout) home_menu.findViewById(R.id.kidsLayout);
		babyLayout = (RelativeLayout) home_menu.findViewById(R.id.babyLayout);
		favoriteLayout = (RelativeLayout) home_menu
				.findViewById(R.id.favoriteLayout);
		searchShopLayout = (RelativeLayout) home_menu
				.findViewById(R.id.searchShopLayout);
		searchStockLayout = (RelativeLayout) home_menu
				.findViewById(R.id.searchStockLayout);
		sweepToolsLayout = (RelativeLayout) home_menu
				.findViewById(R.id.sweepToolsLayout);
		promoPageLayout = (RelativeLayout) home_menu
				.findViewById(R.id.promoPageLayout);
		giftsLayout = (RelativeLayout) home_menu
				.findViewById(R.id.giftsLayout);
		newsLayout = (RelativeLayout) home_menu
				.findViewById(R.id.newsLayout);
		toolsLayout = (RelativeLayout) home_menu
				.findViewById(R.id.toolsLayout);
		moreLayout = (RelativeLayout) home_menu
				.findViewById(R.id.moreLayout);
		joinUsLayout = (RelativeLayout) home_menu
				.findViewById(R.id.joinUsLayout);
		
		// Must follow the inflation above, since initView gets the menu view; the preferences it
		// returns are what onClick writes its flags to.
		menuIcon = new InitMenuIcon();
		menuIcon.initView(home_menu, this, findViewById(R.id.menuPoint));
		preferences = menuIcon.getSharePreferences(this);
	}

	@Override
	protected void initPageViewListener() {
		// Every entry, title button and menu item uses this activity as its listener, so all taps
		// go to the single onClick switch.
		findViewById(R.id.product_notebook).setOnClickListener(this);
		findViewById(R.id.coupon).setOnClickListener(this);
		findViewById(R.id.shop_guide).setOnClickListener(this);
		findViewById(R.id.about_uniqlp).setOnClickListener(this);
		findViewById(R.id.attention_quniqlo).setOnClickListener(this);
		findViewById(R.id.application_recommend).setOnClickListener(this);
		findViewById(R.id.subscription_newspaper).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
		findViewById(R.id.videoLayout).setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.videoLayout).setOnClickListener(this);
		findViewById(R.id.uniqlotools).setOnClickListener(this);
		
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
		// The fitting-room item has no field; it is found in home_menu only to attach the
		// listener.
		home_menu.findViewById(R.id.changeRoomLayout).setOnClickListener(this);
		giftsLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		joinUsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Shared by the menu cases, which set its target with setClass; other cases build their
		// own Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			// Visibility changes before the animation starts: opening shows the panel and slides
			// it in, closing hides it at once and runs mHiddenAction, whose listener then moves
			// the panel off screen.
			if (menuLinearLayout.getVisibility() == View.GONE) {
				menuLinearLayout.setVisibility(View.VISIBLE);
				menuLinearLayout.startAnimation(mShowAction);
			} else {
				menuLinearLayout.setVisibility(View.GONE);
				menuLinearLayout.startAnimation(mHiddenAction);
			}
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		case R.id.videoLayout:
			// intent1 is declared in this case, and Java switch scope makes it visible to the
			// later cases, but its initializer runs only here, so each later case must assign it
			// before use.
			Intent intent1 = new Intent(this, VideoListActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.product_notebook:
			intent1 = new Intent(this, UserGuiderActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.attention_quniqlo:
			intent1 = new Intent(this, AttentionUniqloActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.subscription_newspaper:
			intent1 = new Intent(this, SubscriptionActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.coupon:
			intent1 = new Intent(this, CouponListActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.shop_guide:
			intent1 = new Intent(this, ShoppingGuideActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.about_uniqlp:
			intent1 = new Intent(this, AboutActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		// Both this entry and uniqlotools open ApplicationActivity with the same flag.
		case R.id.application_recommend:
			intent1 = new Intent(this, ApplicationActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.uniqlotools:
			intent1 = new Intent(this, ApplicationActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;

		case R.id.feedback:
			intent1 = new Intent(this, FeedbackActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;
		case R.id.setting:
			intent1 = new Intent(this, SettingActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			break;

		// 首页菜单页面开始
		case R.id.searchStockLayout:
			// Opens the portrait capture screen with extras type 2 and intentType 1, then closes
			// the menu so it is not left open behind the new screen.
			intent = new Intent(this, CaptureActivityPortrait.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 2);
			intent.putExtra("intentType", 1);
			startActivity(intent);
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		// Same target and selectPosition values as the matching Layout cases below, but these
		// write no "mallState" flag.
		case R.id.womenBtn:
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 1);
			startActivity(intent);
			break;
		case R.id.menBtn:
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 2);
			startActivity(intent);
			break;
		case R.id.kidsBtn:
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 3);
			startActivity(intent);
			break;
		case R.id.babyBtn:
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.putExtra("selectPosition", 4);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		// Mall cases set "mallState" to "1" with commit, which writes at once, so reFresh at the
		// end of onClick already sees the new flag. selectPosition goes 0 mall, 1 women, 2 man, 3
		// kids, 4 baby.
		case R.id.mallLayout:
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 0);
			startActivity(intent);
			break;
		case R.id.womenLayout:
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 1);
			startActivity(intent);
			break;
		case R.id.manLayout:
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 2);
			startActivity(intent);
			break;
		case R.id.kidsLayout:
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 3);
			startActivity(intent);
			break;
		case R.id.babyLayout:
			preferences.edit().putString("mallState", "1").commit();
			menuLinearLayout.setVisibility(View.GONE);
			menuLinearLayout.clearAnimation();
			intent.setClass(this, MallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("selectPosition", 4);
			startActivity(intent);
			break;
		// Sets "hotState3" and passes the stored promo message only when AppConstant.pageMessage
		// is non-null. The menu is not hidden here; onResume hides it when the user comes back.
		case R.id.promoPageLayout:
			preferences.edit().putString("hotState3", "1").commit();
			intent1 = new Intent(this, PromoPageActivity.class);
			if (AppConstant.pageMessage != null) {
				intent1.putExtra("promoPageMessage", AppConstant.pageMessage);
			}
			intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent1.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent1);
			break;
		// Opens the favorites list; no preference flag is written, so this item's badge is not
		// changed.
		case R.id.favoriteLayout:
			intent.setClass(this, ProductCollectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		// setFlags replaces all flags, so this launch has no NO_ANIMATION flag. mCurrentScreen is
		// set to 2 before HomeActivity starts, and finish removes this page from the stack.
		case R.id.searchShopLayout:
			preferences.edit().putString("hotState1", "1").commit();
			intent.setClass(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			HomeActivity.mCurrentScreen = 2;
			startActivity(intent);
			finish();
			break;
		case R.id.changeRoomLayout:
			// An empty stored fitting-room URL shows a toast instead of opening the web view; in
			// both branches the menu is then closed.
			if (!SharePreferenceHelper.getChangeRoomUrl(this).equals("")) {
				intent = new Intent(this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("url",
						SharePreferenceHelper.getChangeRoomUrl(this));
				startActivity(intent);
			} else {
				Toast.makeText(this, "获取试衣间数据失败，请稍候重试！",
						200).show();
			}

			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.sweepToolsLayout:
			// Sets "hotState4" so reFresh updates the sweep item's badge before SweepActivity
			// opens.
			preferences.edit().putString("hotState4", "1").commit();
			intent.setClass(this, SweepActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.giftsLayout:
			// Opens the same coupon list as the coupon entry but also sets "giftsState", so the
			// gifts badge is cleared on refresh.
			preferences.edit().putString("giftsState", "1").commit();
			intent.setClass(this, CouponListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.toolsLayout:
			intent.setClass(this, ApplicationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.joinUsLayout:
			// Opens the join-us page in the web view using AppConstant.joinUsURL, then closes the
			// menu.
			Intent intent_join = new Intent(this, WebViewActivity.class);
			intent_join.putExtra("url", AppConstant.joinUsURL);
			intent_join.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent_join);
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.newsLayout:
			// Sets "newsState" before the news list opens, so reFresh clears that badge.
			preferences.edit().putString("newsState", "1").commit();
			intent.setClass(this, NewsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.moreLayout:
			// This item points to the current page, so it only closes the menu.
			menuLinearLayout.clearAnimation();
			menuLinearLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs after every case, the default included, so flags written above show up in the
		// badges at once.
		menuIcon.reFresh(this, findViewById(R.id.menuPoint));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is closed each time the page returns to the front, which covers cases that
		// launch another screen without hiding it.
		menuLinearLayout.clearAnimation();
		menuLinearLayout.setVisibility(View.GONE);
	}

	@Override
	protected int initPageLayoutID() {
		// Layout id for this page; initPageView looks up its title, entries and menu_layout in it.
		return R.layout.activity_more;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		// scaledDensity also follows the user's font size setting, so titleHeight grows with
		// larger system fonts.
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);

		// Slides from the upper left to the panel's place. For a 1080x1920 screen with titleHeight
		// 92, it starts at (-1080, -1828) and ends at (0, 0) over 400 ms; fillAfter keeps the end
		// position.
		mShowAction = new TranslateAnimation(-mDisplayMetrics.widthPixels,
				0.0f, -(mDisplayMetrics.heightPixels - titleHeight), 0.0f);
		mShowAction.setDuration(400);
		mShowAction.setFillAfter(true);

		// The reverse path: from (0, 0) to (-width, -(height - titleHeight)), also 400 ms with
		// fillAfter.
		mHiddenAction = new TranslateAnimation(0.0f, -mDisplayMetrics.widthPixels,
				0.0f, -(mDisplayMetrics.heightPixels - titleHeight));
		mHiddenAction.setDuration(400);
		mHiddenAction.setFillAfter(true);

		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// Read at the end of the slide-out, so these are the panel's current measured
				// width and height.
				final int offsetX = menuLinearLayout.getWidth();
				final int offsetY = menuLinearLayout.getHeight();

				// move the hidden menu off screen after the slide-out
				menuLinearLayout.clearAnimation();
				// clearAnimation above drops the fillAfter offset, and layout places the panel's
				// bounds fully above and to the left of its parent, at (-width, -height, 0, 0).
				menuLinearLayout.layout(-offsetX, -offsetY, 0, 0);
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {

			}
		});
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// Supplies this page's tab bar as a new TabBarHelper bound to this activity.
		return new TabBarHelper(this);
	}

}
