/*
 * Shows the details of one activity. process reads the "content" extra as an id and sends an
 * ActivityDetailsNetHelper request only when that id is non-empty. onResponse then sets the title
 * and loads the image into a WebView as generated HTML, or shows a one-button alert when the
 * result is not "0". This screen has no tab bar, and its left button finishes the screen.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.ActivityDetailsBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.ActivityDetailsNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

public class ActivityDetailsActivity extends UniqloBaseActivity {

	@Override
	protected void process(Bundle savedInstanceState) {
		// getStringExtra returns null when the extra is absent, hence the null check; without an
		// id no request is sent and the page stays blank.
		String id="";
		if(getIntent()!=null)
			id=getIntent().getStringExtra("content");
		if(id!=null&&!"".equals(id))
			requestNetData(new ActivityDetailsNetHelper(NetHeaderHelper.getInstance(), this, id));
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
	}
	
	public void onResponse(ActivityDetailsBean bean){
		if(bean!=null){
			if(bean.getResult().equals("0")){
				((TextView)findViewById(R.id.title)).setText(bean.getTitle());
				((WebView)findViewById(R.id.imageView)).loadData(getImgHtml(bean.getImage()), "text/html", "utf-8");
			
			}else{
				DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), ActivityDetailsActivity.this, true, false);
			}
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ActivityDetailsActivity.this.finish();
			}
			
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_activitydetails;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	/**
	 * Wraps the image URL in a minimal HTML page that scales the image to the screen width.
	 *
	 * @param imgUrl
	 * @return
	 */
	private String getImgHtml(String imgUrl){
		StringBuilder sb = new StringBuilder();
		
		String imgHtmlHead = "<!DOCTYPE html><html><head><meta charset='utf-8' /><meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no' /><title>img</title></head><body style='padding:0; margin:0;'><img src='";
		
		String imgHtmlEnd = "' style='width:100%;' /></body></html>";
		
		return sb.append(imgHtmlHead)
		  .append(imgUrl)
		  .append(imgHtmlEnd)
		  .toString();
	}

}
