/*
 * Shows the member account page: a logged-out panel with login and register links, or a logged-in
 * panel with nickname, phone, last login time, favourites count and coupon count. UserHelper's
 * login flag decides which panel is shown. Each time the page starts, it sends a user-info network
 * request and applies the login state again; initData fills the counters from a UserBean. All
 * clicks go through one onClick switch. The gift, favourites and coupon rows open their screens
 * only when logged in, and otherwise ask whether to go to login.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.UserInfoNetHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

/**
 * 优衣库页
 */
public class MyUniqloActivity extends UniqloBaseActivity implements
		OnClickListener {
	private TextView leftBtn;
	private TextView title;
	private TextView rightBtn;
	private RelativeLayout leftBack;
	private LinearLayout noLogin_layout, inLogin_layout;
	private RelativeLayout giftLayout, collectionLayout, liquanLayout,
			accountLayout;

	private TextView login_txt, register_txt;
	private TextView phone_txt, last_login, coupleTxt, nikename_txt,
			collectionTxt;
	private TextView logout;
	/**
	 * Confirm dialog created anew by each logout(String) call and shown at once.
	 */
	private CustomDialog msimpleDialog;
	/**
	 * Nothing to do here; views are bound in initPageView and the panels are set in onStart.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * Runs each time the page becomes visible, including on return from the login, register or
	 * data screens, so the panels follow the current login state. The user-info request is sent
	 * whether or not anyone is logged in.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		requestNetData(new UserInfoNetHelper(NetHeaderHelper.getInstance(),
				MyUniqloActivity.this));
		if (UserHelper.getInstance(this).isLogin()) {
			inLogin_layout.setVisibility(View.VISIBLE);
			logout.setVisibility(View.VISIBLE);
			noLogin_layout.setVisibility(View.GONE);

			// A null or empty nickname both fall back to the placeholder text meaning "nickname
			// not set".
			if (UserHelper.getInstance(this).getNickName() != null
					&& !"".equals(UserHelper.getInstance(this).getNickName())) {
				nikename_txt.setText(UserHelper.getInstance(this).getNickName());
			} else {
				nikename_txt.setText("未设置昵称");
			}
			// In the logged-in state the title bar's right button becomes the link to the user's
			// data screen.
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(getString(R.string.mydata));
		} else {
			noLogin_layout.setVisibility(View.VISIBLE);
			inLogin_layout.setVisibility(View.GONE);
			logout.setVisibility(View.GONE);

		}
	}

	/**
	 * Looks up every view once and fills the phone and last-login text from UserHelper; later
	 * changes to those values are picked up in onRestart.
	 */
	@Override
	protected void initPageView() {

		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.myuniqlo));
		rightBtn = (TextView) findViewById(R.id.rightBtn);

		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

		login_txt = (TextView) findViewById(R.id.login_txt);
		register_txt = (TextView) findViewById(R.id.register_txt);
		noLogin_layout = (LinearLayout) findViewById(R.id.noLogin_layout);
		inLogin_layout = (LinearLayout) findViewById(R.id.inLogin_layout);
		giftLayout = (RelativeLayout) findViewById(R.id.giftLayout);
		collectionLayout = (RelativeLayout) findViewById(R.id.collectionLayout);
		liquanLayout = (RelativeLayout) findViewById(R.id.liquanLayout);
		accountLayout = (RelativeLayout) findViewById(R.id.accountLayout);

		nikename_txt = (TextView) findViewById(R.id.nikename_txt);
		phone_txt = (TextView) findViewById(R.id.phone_txt);
		last_login = (TextView) findViewById(R.id.last_login);
		collectionTxt = (TextView) findViewById(R.id.collectionTxt);
		coupleTxt = (TextView) findViewById(R.id.coupleTxt);
		logout = (TextView) findViewById(R.id.logout);
		// Paint.setFlags replaces the paint's other flags rather than adding to them, leaving only
		// the underline flag.
		logout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phone_txt.setText(UserHelper.getInstance(this)
				.getPhone());
		last_login
		.setText("上次登录时间"
						+ UserHelper.getInstance(this).getDate());
	}

	/**
	 * Runs when the page returns after being stopped, for example after LoginActivity, so the
	 * phone and last-login lines show the current user's values.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		phone_txt.setText(UserHelper.getInstance(this).getPhone());
		last_login
				.setText("上次登录时间"
						+ UserHelper.getInstance(this).getDate());
	}

	/**
	 * Each listed view routes to this activity's onClick, which tells them apart by view id.
	 */
	@Override
	protected void initPageViewListener() {
		collectionLayout.setOnClickListener(this);
		leftBack.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		login_txt.setOnClickListener(this);
		register_txt.setOnClickListener(this);
		liquanLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		logout.setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {

		return R.layout.activity_myuniqlo;
	}

	@Override
	protected ITabBarHelper setTabBar() {

		return null;
	}

	/**
	 * Renders the favourites count from userBean in red through Html.fromHtml. The coupon line
	 * always shows a fixed 0, whatever userBean holds. A null userBean throws on getCollectNum.
	 */
	public void initData(UserBean userBean) {
		collectionTxt
				.setText(Html.fromHtml("目前收藏了"
						+ "<font color=\"red\">"
						+ userBean.getCollectNum()
						+ "</font>件商品"));
		coupleTxt.setText(Html
				.fromHtml("你有"
						+ "<font color=\"red\">0</font>张礼券没有使用"));

	}

	/**
	 * The rightBtn, gift, favourites and coupon cases first check UserHelper's login flag. Back,
	 * login and register act at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			if (UserHelper.getInstance(this).isLogin()) {
				Intent intent = new Intent();
				intent.setClass(this, MyDataActivity.class);
				// FLAG_ACTIVITY_NO_ANIMATION skips the transition animation; every navigation in
				// this class sets it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
			break;
		case R.id.leftBack:
			finish();
			break;
		case R.id.register_txt:
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, RegisteredActivity.class);
			registerIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(registerIntent);
			break;
		case R.id.login_txt:
			Intent loginIntent = new Intent();
			loginIntent.setClass(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(loginIntent);
			break;
		case R.id.logout:
			// Clears the login through UserHelper, then reads isLogin again instead of assuming
			// the result, and redraws the panels to match.
			UserHelper.getInstance(this).loginOut();

			if (UserHelper.getInstance(this).isLogin()) {
				inLogin_layout.setVisibility(View.VISIBLE);
				logout.setVisibility(View.VISIBLE);
				noLogin_layout.setVisibility(View.GONE);

				if (UserHelper.getInstance(this).getNickName() != null
						&& !"".equals(UserHelper.getInstance(this)
								.getNickName())) {
					nikename_txt.setText(UserHelper.getInstance(this)
							.getNickName());
				} else {
					nikename_txt.setText("未设置昵称");
				}
			} else {
				// Unlike onStart, this branch also resets both counters to plain zero text and
				// hides the data button. That way no previous user's counts or data link stay on
				// screen.
				noLogin_layout.setVisibility(View.VISIBLE);
				inLogin_layout.setVisibility(View.GONE);
				logout.setVisibility(View.GONE);
				collectionTxt.setText("目前收藏了" + 0 + "件商品");
				coupleTxt.setText("你有0张礼券没有使用");
				rightBtn.setVisibility(View.GONE);

			}
			break;

		case R.id.giftLayout:
			if(UserHelper.getInstance(this).isLogin()){
				Intent intent = new Intent();
				intent.setClass(this, SignActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}else{
				// Not logged in: shows a two-button dialog from the shared DialogTools instance.
				// The first listener dismisses it and opens LoginActivity; the second only
				// dismisses it. The favourites and coupon cases repeat this dialog.
				DialogTools.getInstance().showTwoButtonAlertDialog("您还未登录，是否去登录？", this,
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
								Intent intent = new Intent();
								intent.setClass(MyUniqloActivity.this, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
							}
						});
			}
			break;
		case R.id.collectionLayout:
			// 产品收藏
			if(UserHelper.getInstance(this).isLogin()){
				Intent productIntent = new Intent(this,
						ProductCollectActivity.class);
				productIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(productIntent);
			}else{
				DialogTools.getInstance().showTwoButtonAlertDialog("您还未登录，是否去登录？", this,
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
								Intent intent = new Intent();
								intent.setClass(MyUniqloActivity.this, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
							}
						});
			}
			
			break;
		case R.id.liquanLayout:
			if(UserHelper.getInstance(this).isLogin()){
				Intent giftIntent = new Intent();
				giftIntent.setClass(this, CouponListActivity.class);
				// addFlags gives the same result as setFlags elsewhere, since the Intent is new
				// and holds no flags yet.
				giftIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(giftIntent);
			}else{
				DialogTools.getInstance().showTwoButtonAlertDialog("您还未登录，是否去登录？", this,
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();  //取消提示框
								Intent intent = new Intent();
								intent.setClass(MyUniqloActivity.this, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
							}
						});
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Asks for confirmation with msg, and only the confirm button acts. It logs out, opens
	 * LoginActivity and finishes this page so Back does not return to it.
	 */
	public void logout(String msg){
		msimpleDialog = new CustomDialog(this,
				R.layout.layout_confirm_dialog, R.style.dialog,false);
		msimpleDialog.setMessage(msg);
		msimpleDialog
				.setConfirmListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						UserHelper.getInstance(MyUniqloActivity.this)
								.loginOut();
						Intent intent = new Intent();
						intent.setClass(MyUniqloActivity.this,
								LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
						finish();
					}

				});
		msimpleDialog.show();
	}
}
