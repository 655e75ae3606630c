/*
 * Lets the user tick sub-categories to filter outfits and returns the chosen ids to the caller.
 * process parses the incoming comma-separated "filterIds" into filterAry and starts the category
 * request. categorySuccess then pre-ticks matching sub-categories, binds the expandable list and
 * opens each group that holds a ticked item. submitFilters joins the ticked ids into one
 * comma-separated string and finishes with result code 1002, while the two title buttons finish
 * without setting a result.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.FilterParentAdapter;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.bean.CategoryData;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.nethelper.AdaptFilterNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

public class AdaptFilterActivity extends UniqloBaseActivity {

	private Category category;

	FilterParentAdapter superAdapter;

	public ExpandableListView firstListView;

	/* UI */
	// 界面title
	private TextView title;
	// 右按键
	private TextView rightBtn;
	
	private TextView leftBtn;
	
	private TextView submitBtn;

	/* data */
	public int firstSelected = -1;
	public String selectedId = "";

	public String titleStr = "商品列表";

	public String cid = "";
	
	String[] filterAry;
	
	String filterStr = "";
	public String id;

	@Override
	protected void process(Bundle savedInstanceState) {
		
		filterStr = this.getIntent().getStringExtra("filterIds");
		
		if(filterStr!=null&&!filterStr.equals("")){
			// For example, "3,7" becomes {"3","7"} and "3" becomes {"3"}; a null or empty extra
			// leaves filterAry null, so nothing is pre-ticked.
			if(filterStr.indexOf(",")>-1){
				filterAry = filterStr.split(",");
			}else{
				filterAry = new String[1];
				filterAry[0] = filterStr;
			}
		}

		final AdaptFilterNetHelper catogeryHelper = new AdaptFilterNetHelper(
				NetHeaderHelper.getInstance(), this);

		requestNetData(catogeryHelper);

	}

	@Override
	protected void initPageView() {

		// 标题
		title = (TextView) findViewById(R.id.title);
		title.setText("U搭配筛选");

		// 右按键
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		submitBtn = (TextView) findViewById(R.id.filter_submit);
		submitBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				submitFilters();
				
			}
			
		});

		firstListView = (ExpandableListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_adaptfilter;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void categorySuccess(Category data) {
		this.category = data;
		
		// Every sub-category whose cid equals any requested id is marked selected before the
		// adapter is built or notified.
		if(filterAry!=null&&filterAry.length>0){
			for(CategoryData item:this.category.getCategoryData()){
				
				for(SubCategory subItem:item.getSubCategory()){
					for(String str:filterAry){
						if(str.equals(subItem.getCid())){
							subItem.setSelecteState(true);
						}
					}
				}
				
			}
		}
		
		if (superAdapter == null) {
			superAdapter = new FilterParentAdapter(this, category);
			
			firstListView.setAdapter(superAdapter);
		} else
			superAdapter.notifyDataSetChanged();
		
		// Group i of the adapter is assumed to match category.getCategoryData()[i], and a group is
		// expanded when at least one of its sub-categories is selected.
		for(int i = 0;i<superAdapter.getGroupCount();i++){
			
			boolean selectTag = false;
			
			for(SubCategory item:category.getCategoryData()[i].getSubCategory()){
				
				if(item.getSelecteState()){
					selectTag = true;
				}
				
			}
			if(selectTag){
				this.firstListView.expandGroup(i);
			}
			
		}
	}
	
	public void submitFilters(){
		
		// Until categorySuccess has run there is nothing to submit, so the screen stays open.
		if(this.category == null){
			return;
		}
		StringBuffer filterIds = new StringBuffer();
		
		for(CategoryData item:this.category.getCategoryData()){
			
			// A ticked sub-category counts only when its parent category is also selected.
			if(item.getSelecteState()){
				for(SubCategory bean:item.getSubCategory()){
					if(bean.getSelecteState()){
						filterIds.append(bean.getCid()+",");
					}
				}
			}
			
		}
		
		filterStr = filterIds.toString();
		
		// Drops the trailing comma, so "3,7," becomes "3,7"; with nothing ticked, an empty string
		// is returned.
		if(filterStr.indexOf(",")>-1){
			filterStr = filterStr.substring(0, filterStr.lastIndexOf(","));
		}
		
		Intent data = new Intent();
		data.putExtra("filterIds", filterStr);
		this.setResult(1002, data);
		this.finish();
		
	}

}
