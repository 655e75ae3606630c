/*
 * Shows either the WeChat or the LINE account with its QR code, and can copy the account name to
 * the clipboard. process reads the "isWeiXin" extra (default true) and gets the clipboard service.
 * onResume fills the hint, name and image for the chosen service. The copy button puts
 * accountName, the name shown on screen, into the clipboard.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

public class WeiXinAndLineCareActivity extends UniqloBaseActivity implements View.OnClickListener{
	
	private TextView account;
	private ImageView img;
	
	private boolean isWeiXinTag =true;
	/**
	 * onResume overwrites this in both branches before any click, so copy always sends the
	 * displayed name.
	 */
	private String accountName="UNIQLO_CHINA";
	
	private ClipboardManager cm;
	private TextView hint;
	private TextView copy;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing extra selects WeChat.
		isWeiXinTag = getIntent().getBooleanExtra("isWeiXin", true);
		cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.title)).setText("关注优衣库");
		
		hint = (TextView) findViewById(R.id.hint);
		account = (TextView) findViewById(R.id.account);
		img = (ImageView) findViewById(R.id.img);
		copy = (TextView) findViewById(R.id.copy);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs in onResume, after initPageView has bound hint, account and img.
		if(isWeiXinTag){
			hint.setText("请在微信中搜索优衣库官方微信服务号");
			accountName = "优衣库";
			account.setText(accountName);
			// setFlags replaces all paint flags with just underline and anti-aliasing; the LINE
			// branch leaves the name as it is.
			account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			img.setImageResource(R.drawable.qr_wx);
		}else{
			hint.setText("请在LINE中搜索优衣库官方帐号");
			accountName = "@uniqlo_cn";
			account.setText(accountName);
			img.setImageResource(R.drawable.qr_line);
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		copy.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_weixinandline;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both header buttons only close this page.
		case R.id.leftBtn:
		case R.id.rightBtn:
			finish();
			break;
		case R.id.copy:
			// Uses the android.text ClipboardManager, whose setText replaces the clipboard
			// contents with plain text.
			cm.setText(accountName);
			Toast.makeText(getApplicationContext(), "帐号已复制", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
