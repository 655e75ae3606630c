/*
 * Shows the subcategories carried as a SecBean under the Intent extra "list", titled from
 * "productName", and opens ProductListActivity for the tapped one. process fills list and builds a
 * SecAdapter over it, and the click listener reads the same list by position to build the next
 * Intent. initPageView must run first, because process uses title and listView. The screen also
 * supplies a TabBarHelper as its tab bar.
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
import com.britenix.android.uniqlo.adapter.SecAdapter;
import com.britenix.android.uniqlo.bean.SecBean;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品的二级展示界面
 */
public class SecProductActivity extends UniqloBaseActivity {

	private TextView leftBtn;
	private ListView listView;
	private SecAdapter secAdapter;
	private List<SubCategory> list = new ArrayList<SubCategory>();
	private TextView title;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Without the extra nothing is set up: the title stays unset and the list has no adapter.
		if (getIntent().getSerializableExtra("list") != null) {
			title.setText(getIntent().getStringExtra("productName"));
			// Items are appended to the field, the same list instance the adapter and click
			// listener use.
			list.addAll(((SecBean) getIntent().getSerializableExtra("list")).getList());
			secAdapter = new SecAdapter(this, list);
			listView.setAdapter(secAdapter);
		}

	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The getCid value here is discarded and any exception is swallowed; the Intent is
				// built only from the lines after this block.
				try {

					if (null != list.get(position).getParent_cid()
							&& null != list.get(position).getName()) {
						list.get(position).getCid();
					}

				} catch (Exception e) {

				}

				Intent intent = new Intent(SecProductActivity.this,
						ProductListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Category lists use type 0 with the category id under "content" and keep the left
				// menu shown, unlike keyword results, which use type 1.
				intent.putExtra("content", list.get(position).getCid());
				intent.putExtra("productName",list.get(position).getName());
				intent.putExtra("type", 0);
				intent.putExtra("isShowLeftMenu", true);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_secproduct;
	}

	@Override
	protected void onStart() {
		// Only delegates to the superclass; no state is refreshed on restart.
		super.onStart();
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(SecProductActivity.this);
	}
}
