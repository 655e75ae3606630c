/*
 * Shows a menu of twelve image tiles in three rows of four, each opening another screen, plus a
 * back control. initPageView finds the tiles, sizes each to a quarter of the usable screen width
 * and opens the "hotState" preferences. initPageViewListener then routes every tile and the back
 * area to the single onClick switch. The scan tile also writes a flag into those preferences
 * before opening its screen, and this screen supplies no tab bar helper.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;

public class NewMoreActivity extends UniqloBaseActivity implements View.OnClickListener {

	/**
	 * Height in pixels given to every tile, computed once from the inherited display metrics.
	 */
	private int blockHeight;

	private ImageView top1, top2, top3, top4, center1, center2, center3, center4, bottom1, bottom2, bottom3, bottom4;

	private TextView leftBtn, title;
	private RelativeLayout leftBack;
	SharedPreferences preferences;

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		// 每行四个方块，宽高相同
		blockHeight = (int) ((mDisplayMetrics.widthPixels - 34 * mDisplayMetrics.density) / 4);
		top1 = (ImageView) findViewById(R.id.more_top1);
		top2 = (ImageView) findViewById(R.id.more_top2);
		top3 = (ImageView) findViewById(R.id.more_top3);
		top4 = (ImageView) findViewById(R.id.more_top4);
		center1 = (ImageView) findViewById(R.id.more_center1);
		center2 = (ImageView) findViewById(R.id.more_center2);
		center3 = (ImageView) findViewById(R.id.more_center3);
		center4 = (ImageView) findViewById(R.id.more_center4);
		bottom1 = (ImageView) findViewById(R.id.more_bottom1);
		bottom2 = (ImageView) findViewById(R.id.more_bottom2);
		bottom3 = (ImageView) findViewById(R.id.more_bottom3);
		bottom4 = (ImageView) findViewById(R.id.more_bottom4);
		setViewHeight(top1, blockHeight);
		setViewHeight(top2, blockHeight);
		setViewHeight(top3, blockHeight);
		setViewHeight(top4, blockHeight);
		setViewHeight(center1, blockHeight);
		setViewHeight(center2, blockHeight);
		setViewHeight(center3, blockHeight);
		setViewHeight(center4, blockHeight);
		setViewHeight(bottom1, blockHeight);
		setViewHeight(bottom2, blockHeight);
		setViewHeight(bottom3, blockHeight);
		setViewHeight(bottom4, blockHeight);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.more_content));
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		// Mode 0 is the private mode, so the preferences file is readable only by this app.
		preferences = getSharedPreferences("hotState", 0);

	}

	@Override
	protected void initPageViewListener() {
		// These fields are assigned in initPageView, which must run first or each call throws a
		// NullPointerException.
		top1.setOnClickListener(this);
		top2.setOnClickListener(this);
		top3.setOnClickListener(this);
		top4.setOnClickListener(this);
		center1.setOnClickListener(this);
		center2.setOnClickListener(this);
		center3.setOnClickListener(this);
		center4.setOnClickListener(this);
		bottom1.setOnClickListener(this);
		bottom2.setOnClickListener(this);
		bottom3.setOnClickListener(this);
		bottom4.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_newmore;
	}

	@Override
	protected ITabBarHelper setTabBar() {
	    // No tab bar helper is supplied here, unlike the other two screens, which return a
	    // TabBarHelper.
	    return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;
		case R.id.more_top1:// 关注优衣库
			// The intent variable is declared in this case but also used by the later cases, since
			// a switch body is one scope; moving or removing this case means declaring it
			// elsewhere.
			Intent intent = new Intent(NewMoreActivity.this, AttentionUniqloActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_top2:// 加入我们
			intent = new Intent(NewMoreActivity.this, WebViewActivity.class);
			intent.putExtra("url", AppConstant.joinUsURL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_top3:// 意见反馈
			intent = new Intent(NewMoreActivity.this, FeedbackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_top4:// 新闻
			intent = new Intent(NewMoreActivity.this, NewsActivity.class);
			// addFlags here and in the scan case has the same effect as setFlags elsewhere,
			// because a new Intent starts with no flags.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_center1:// 视频
			intent = new Intent(NewMoreActivity.this, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_center2:// 新手指南
			intent = new Intent(NewMoreActivity.this, UserGuiderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_center3:// 订阅
			intent = new Intent(NewMoreActivity.this, SubscriptionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_center4:// 试衣间
			// The stored fitting-room URL is read twice; the web page opens only when it is not
			// empty, and otherwise a toast asks the user to retry later.
			if (!SharePreferenceHelper.getChangeRoomUrl(NewMoreActivity.this).equals("")) {
				intent = new Intent(NewMoreActivity.this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("url", SharePreferenceHelper.getChangeRoomUrl(NewMoreActivity.this));
				startActivity(intent);
			} else {
				Toast.makeText(NewMoreActivity.this, "获取试衣间数据失败，请稍候重试！", 200).show();
			}
			break;
		case R.id.more_bottom1:// 扫一扫
			// commit writes the flag synchronously before the scan screen starts; its boolean
			// result is not checked.
			preferences.edit().putString("hotState4", "1").commit();
			intent = new Intent(NewMoreActivity.this, SweepActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_bottom2:
			intent = new Intent(NewMoreActivity.this, ApplicationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_bottom3:// 购物指南
			intent = new Intent(NewMoreActivity.this, ShoppingGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.more_bottom4:// 设置
			intent = new Intent(NewMoreActivity.this, SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setViewHeight(View view, int h) {
		// Edits the view's existing layout params, so the view must already have them from the
		// inflated layout; setLayoutParams then requests a new layout.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = h;
		view.setLayoutParams(layoutParams);
	}

}
