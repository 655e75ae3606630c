/*
 * Shows the stores carried in a SearchResultBean under the Intent extra "searchResultBean" and
 * opens ShopDetailsActivity for a tapped store. process copies the bean's store array into
 * storeList, and both the inner ListViewAdapter and the item click listener index that same array
 * by position. process calls setAdapter on listView, so listView must already be assigned by
 * initPageView. The left button finishes this screen and the right button goes home.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.SearchResultBean;
import com.britenix.android.uniqlo.bean.StoreList;

/**
 * 店铺搜索结果界面
 */
public class SearchResultActivity extends UniqloBaseActivity {

	private ListView listView;
	private SearchResultBean searchResultBean;
	/**
	 * Starts as an empty array; process may replace it with whatever the bean returns, including
	 * null.
	 */
	private StoreList[] storeList = new StoreList[0];

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			searchResultBean = (SearchResultBean) getIntent().getSerializableExtra("searchResultBean");
			((TextView) findViewById(R.id.title)).setText("搜索结果");
			if (searchResultBean != null) {
				storeList = searchResultBean.getStoreList();
				// The adapter is attached only when there is at least one store, so getCount never
				// reads a null array; otherwise the list stays blank.
				if (storeList != null && storeList.length > 0) {
					ListViewAdapter adapter = new ListViewAdapter();
					listView.setAdapter(adapter);
				}
			}
		} else {
			((TextView) findViewById(R.id.title)).setText("搜索结果");
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		// 返回
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击店铺进入店铺详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchResultActivity.this,
						ShopDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Name and id come from storeList at the tapped position, the same index the
				// adapter used to draw that row.
				intent.putExtra("shopName",
						storeList[position].getStoreName());
				intent.putExtra("storeId", storeList[position].getStoreId());
				startActivity(intent);
			}

		});
		findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentToHome();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_searchresult;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * 店铺列表适配器
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return storeList.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns null; row data is read from storeList directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every child view is set again below for each position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listitem_moreshop, parent, false);
			}
			TextView shopName = (TextView) convertView
					.findViewById(R.id.shopName);
			TextView range = (TextView) convertView.findViewById(R.id.range);
			ImageView storeTag = (ImageView) convertView
					.findViewById(R.id.storeTag);
			ImageView arrow = (ImageView) convertView
					.findViewById(R.id.arrow_right);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout);
			shopName.setText(storeList[position].getStoreName());
			// Visibility and range text are forced each time because a recycled row keeps whatever
			// the previous store set.
			range.setVisibility(View.VISIBLE);
			storeTag.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.VISIBLE);
			range.setText("");

			layout.setBackgroundResource(R.drawable.bg_item);
			// Tags match exactly and case-sensitively. An unknown or null tag clears the icon,
			// since "hot".equals(null) is false.
			if ("hot".equals(storeList[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_hot);
			} else if ("new".equals(storeList[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_new_find);
			} else if ("close".equals(storeList[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_closed);
			} else if ("opening soon".equals(storeList[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_openning);
			} else {
				storeTag.setBackgroundDrawable(null);
			}
			return convertView;
		}
	}
}
