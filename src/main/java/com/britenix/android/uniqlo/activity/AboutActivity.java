/*
 * Runs the About screen. initPageView fills in the title, a fixed version line and the brand text,
 * and process shows a loading dialog and sends an AboutNetHelper request whose result onResponse
 * uses to show or hide a warning. Clicks go back, go home, open an app-store page for this
 * package, or start an update check through UpdateNetHelper. postSuccess then uses the UpdateInfo
 * to either report that the app is current, start SoftwareService at once, or ask first in a
 * dialog.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.AboutWarningBean;
import com.britenix.android.uniqlo.bean.UpdateInfo;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.AboutNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.UpdateNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

public class AboutActivity extends UniqloBaseActivity implements View.OnClickListener {
	private TextView leftBtn, title, rightbtn,info;
	private RelativeLayout update,review;
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Within this class the loading dialog opened here is closed only in onResponse, so that
	 * callback must arrive for the dialog to go away.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog("请稍候...");
		requestNetData(new AboutNetHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		title.setText("关于优衣库");
		leftBtn.setVisibility(View.VISIBLE);
		rightbtn = (TextView) findViewById(R.id.rightBtn);
		rightbtn.setVisibility(View.VISIBLE);
		update=(RelativeLayout) findViewById(R.id.update);
		review=(RelativeLayout) findViewById(R.id.review);
		info=(TextView) findViewById(R.id.info);
		TextView ver = (TextView) findViewById(R.id.ver);
		ver.setText("当前版本：v2.4.1");
		StringBuilder sb=new StringBuilder("优衣库，全球休闲服装品牌。至今在全球开设了超过1200家店铺，得到世界各国消费者的青睐与支持。");
		sb.append("坚持商品企划·生产·物流·销售一体的SPA商业模式，以合理的价格，向消费者提供高品质的基础款休闲服。");
		info.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		update.setOnClickListener(this);
		review.setOnClickListener(this);
		rightbtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_about;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.update:
			upDate();
			break;
		case R.id.review:
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="+getPackageName()));
			startActivity(intent);
			break;
		case R.id.leftBtn:
			AboutActivity.this.finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		}
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	private void upDate() {
		UpdateNetHelper updateNetHelper = new UpdateNetHelper(NetHeaderHelper.getInstance(), this);
		updateNetHelper.setFrom(1);
		requestNetData(updateNetHelper);
	}

	@SuppressWarnings("deprecation")
	public void postSuccess(final UpdateInfo updateInfo) {
		// Example: isNeedUpdate "1" with currentVersion "2.5" goes on to the update; isNeedUpdate
		// "0", or any value with an empty currentVersion, shows the up-to-date toast and stops.
		if (!"1".equals(updateInfo.getIsNeedUpdate()) || "".equals(updateInfo.getCurrentVersion())) {
			Toast.makeText(AboutActivity.this, "当前为最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		// An updateType of "1" starts the download service straight away with no prompt; any other
		// type first needs external storage and a confirmation.
		if ("1".equals(updateInfo.getUpdateType())) {
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, SoftwareService.class);
			intent.putExtra("name", getString(R.string.app_name));
			intent.putExtra("imgurl", "");
			intent.putExtra("url", updateInfo.getUpdateURL());
			startService(intent);
		} else {
			if (!UniqloTools.isSDCard()) {
				Toast.makeText(AboutActivity.this, "未安装SD卡", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog reference is final so both button listeners can dismiss it: the left
				// button starts the same SoftwareService download as the direct path, and the
				// right button only closes the dialog.
				final CustomDialog msimpleDialog = new CustomDialog(AboutActivity.this, R.layout.layout_confirm_dialog,
						R.style.dialog, true);
				msimpleDialog.setMessage(updateInfo.getUpdateMessage());
				msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(AboutActivity.this, SoftwareService.class);
						intent.putExtra("name", getString(R.string.app_name));
						intent.putExtra("imgurl", "");
						intent.putExtra("url", updateInfo.getUpdateURL());
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startService(intent);
						msimpleDialog.dismiss();
					}
				});
				msimpleDialog.setRightButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msimpleDialog.dismiss();
					}
				});
				msimpleDialog.show();
			}
		}
	}
	/**
	 * A result of "0" shows the server message as a warning and replaces the info text with
	 * getAboutMsg; any other result, or a null bean, hides the warning and keeps the local text.
	 */
	public void onResponse(AboutWarningBean obj){
		dismissLoadingDialog();
		if(obj!=null){
			if("0".equals(obj.getResult())){
				findViewById(R.id.warningTxt).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.warningTxt)).setText(obj.getMsg());
				((TextView)findViewById(R.id.info)).setText(obj.getAboutMsg());
			}else{
				findViewById(R.id.warningTxt).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.warningTxt).setVisibility(View.GONE);
		}
	}
}
