/*
 * Lists activities loaded through ActivityListNetHelper: process sends the request, and initDate
 * copies the returned array into listDates and shows it, or shows a hint when the array is empty.
 * Tapping a row opens that row's web URL in WebViewActivity. For rows whose isWXactivity flag is
 * not "0", the user's stored openid and unionid decide between opening the page with those ids
 * appended and offering a login first.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.ActivityListAdapter;
import com.britenix.android.uniqlo.bean.ActivityListBean;
import com.britenix.android.uniqlo.bean.ActivityListItemBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.ActivityListNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class ActivityListActivity extends UniqloBaseActivity implements View.OnClickListener{

	private TextView title,leftBtn,hintTxt;
	private ListView list;
	private ActivityListAdapter adapter;
	/**
	 * This list is passed to the adapter and indexed by position in the click handler, so it must
	 * keep the same order as the rows on screen.
	 */
	private ArrayList<ActivityListItemBean> listDates=new ArrayList<ActivityListItemBean>();
	@Override
	protected void process(Bundle savedInstanceState) {
		requestNetData(new ActivityListNetHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		title=(TextView)findViewById(R.id.title);
		title.setText("活动列表");
		leftBtn=(TextView)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		// The back button's listener is set here rather than in initPageViewListener; onClick
		// handles it by finishing the screen.
		leftBtn.setOnClickListener(this);
		hintTxt=(TextView)findViewById(R.id.activitylist_hint);
		list=(ListView)findViewById(R.id.activitylist_list);
	}
	
	@Override
	protected void initPageViewListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// Any flag other than "0", including null, takes the path that checks the stored
				// ids.
				if(!"0".equals(listDates.get(position).getIsWXactivity())){
					// When UniqloTools.isNull holds for both the openid and the unionid, the page
					// opens directly with both added as query parameters after '&', which assumes
					// getWebUrl already contains a query string.
					if(UniqloTools.isNull(UserHelper.getInstance(ActivityListActivity.this).getOpenid())&&UniqloTools.isNull(UserHelper.getInstance(ActivityListActivity.this).getUnionid())){
						Intent intent=new Intent();
						intent.setClass(ActivityListActivity.this, WebViewActivity.class);
						intent.putExtra("url", listDates.get(position).getWebUrl()+"&unionid="+UserHelper.getInstance(ActivityListActivity.this).getUnionid()+"&openid="+UserHelper.getInstance(ActivityListActivity.this).getOpenid());
						startActivity(intent);
					}else{
						// Otherwise a two-button dialog appears: the first button logs the user
						// out and opens LoginActivity, and the second opens the plain URL without
						// the ids.
						DialogTools.getInstance().showTwoButtonAlertDialog("此活动为微信活动，需要微信登录，是否去微信登录？", 
							ActivityListActivity.this, 
							new android.view.View.OnClickListener(){
								@Override
								public void onClick(
										View v) {
									DialogTools.getInstance().dissmissDialog();
									UserHelper.getInstance(ActivityListActivity.this).loginOut();
									Intent intent=new Intent();
									intent.setClass(ActivityListActivity.this, LoginActivity.class);
									startActivity(intent);
								}
								
							}, 
							new android.view.View.OnClickListener(){
								@Override
								public void onClick(
										View v) {
									DialogTools.getInstance().dissmissDialog();
									Intent intent=new Intent();
									intent.setClass(ActivityListActivity.this, WebViewActivity.class);
									intent.putExtra("url", listDates.get(position).getWebUrl());
									startActivity(intent);
								}
								
							});
					}
				}else{
					Intent intent=new Intent();
					intent.setClass(ActivityListActivity.this, WebViewActivity.class);
					intent.putExtra("url", listDates.get(position).getWebUrl());
					startActivity(intent);
				}
			}
			
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_activitylist;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	
	/**
	 * Refills listDates in place and creates the adapter only on the first non-empty load; later
	 * loads call notifyDataSetChanged instead. A null or zero-length hdList hides the list and
	 * shows the hint without clearing earlier rows.
	 */
	public void initDate(ActivityListBean data){
		if(data.getHdList()!=null&&data.getHdList().length>0){
			list.setVisibility(View.VISIBLE);
			hintTxt.setVisibility(View.GONE);
			listDates.clear();
			for(ActivityListItemBean item:data.getHdList()){
				listDates.add(item);
			}
			if(adapter==null){
				adapter=new ActivityListAdapter(listDates, ActivityListActivity.this);
				list.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			list.setVisibility(View.GONE);
			hintTxt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftBtn:
			finish();
			break;
		}
	}

}
