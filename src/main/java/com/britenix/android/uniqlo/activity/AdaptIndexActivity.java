/*
 * Lists outfit entries fetched over the network and sends a tap either to the outfit list screen
 * or to a web page. process starts the request, and initDate later fills listDates, or shows the
 * hint text when the result has no entries. Each row's type picks the destination: "0" opens the
 * model list, "1" opens the row's website in the web view screen, and any other type does nothing.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.AdaptListAdapter;
import com.britenix.android.uniqlo.bean.AdaptIndexBean;
import com.britenix.android.uniqlo.bean.AdaptIndexItemBean;
import com.britenix.android.uniqlo.nethelper.AdaptIndexNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 搭配列表页面
 */
public class AdaptIndexActivity extends UniqloBaseActivity implements
		OnClickListener {

	/*UI*/
	//搭配列表数据为空下的提示文字
	private TextView hintTxt;
	//界面title
	private TextView title;
	//界面左按键
	private TextView leftBtn;
	//界面搭配列表
	private ListView list;
	//listview的Adapter
	private AdaptListAdapter adapter;
	/*data*/
	//搭配列表中的数据数组
	private ArrayList<AdaptIndexItemBean> listDates = new ArrayList<AdaptIndexItemBean>();
	
	int titleHeight = 0;

	@Override
	protected void process(Bundle savedInstanceState) {
		
		// Converts a 46 dp title height to pixels using the base activity's mDisplayMetrics;
		// density 2.0 gives 92, and the int cast drops any fraction.
		titleHeight = (int) (46 * mDisplayMetrics.density);
		
		AdaptIndexNetHelper adaptIndexNetHelper = new AdaptIndexNetHelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(adaptIndexNetHelper);
	}


	@Override
	protected void initPageView() {
		// 标题
		title = (TextView) findViewById(R.id.title);
		title.setText("U搭配");
		//左按键
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		// 左按键监听
		leftBtn.setOnClickListener(this);
		//搭配列表数据为空下的提示文字
		hintTxt = (TextView) findViewById(R.id.adaptindex_hint);
		//搭配列表
		list = (ListView) findViewById(R.id.adaptindex_list);
	}

	@Override
	protected void initPageViewListener() {
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				// Positions map straight onto listDates, which initDate keeps in step with the
				// adapter.
				if(listDates.get(position).getType().equals("0")){
//					抓取搭配列表
					intent.setClass(AdaptIndexActivity.this, AdaptModelListActivity.class);
					startActivity(intent);
				}else if(listDates.get(position).getType().equals("1")){
//					立即查看使用搭配网址，使用webview打开网页
					intent.setClass(AdaptIndexActivity.this, WebViewActivity.class);
					intent.putExtra("url", listDates.get(position).getWebSite());
					startActivity(intent);
				}
					
			}
		});
	}
	

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_adaptindex;
	}
	
	
	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void initDate(AdaptIndexBean data){
		// listDates is cleared and refilled in place, and the adapter created on the first fill is
		// given that same list object, so later results only need a notify.
		if(data.getAdaptList()!=null&&data.getAdaptList().length>0){
			list.setVisibility(View.VISIBLE);
			hintTxt.setVisibility(View.GONE);
			listDates.clear();
			for (AdaptIndexItemBean obj : data.getAdaptList()) {
				listDates.add(obj);
			}
			if(adapter==null){
				adapter = new AdaptListAdapter(listDates, this);
				list.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			// An empty or missing list hides the ListView and shows the hint, leaving listDates
			// with its earlier rows.
			list.setVisibility(View.GONE);
			hintTxt.setVisibility(View.VISIBLE);
		}
		
	}
	

	// 按键监听事件处理函数
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 左按键返回
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

}
