/*
 * Loads news items and shows the same items either as a grid or as a list, switched by a header
 * toggle. process fetches from the server when a network is available and otherwise reads the
 * bundled file "uniqlo/news.json". The result reaches getData, which hands it to postSuccess to
 * append the items and bind both views to one shared list. Tapping a grid item switches to the
 * list view at that item and sends analytics events.
 */
package com.britenix.android.uniqlo.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.NewsAdapter;
import com.britenix.android.uniqlo.adapter.NewsListAdapter;
import com.britenix.android.uniqlo.bean.NewsBean;
import com.britenix.android.uniqlo.bean.NewsList;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.NewsHetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻
 * 
 */
public class NewsActivity extends UniqloBaseActivity implements View.OnClickListener {

	/**
	 * One list object backs both adapters, so appending here changes what both the grid and the
	 * list show.
	 */
	private List<NewsList> list = new ArrayList<NewsList>();
	
	SharedPreferences preferences;
	private TextView title;
	private ListView listView;

	private NewsHetHelper newsHetHelper;
	private NewsAdapter newsAdapter;
	private NewsListAdapter newsListAdapter;
	private ImageView checkBox;
	private GridView products_show;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_news;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Replaces the inherited display metrics with fresh values from the default display.
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		if (isAccessNetwork(this)) {
			newsHetHelper = new NewsHetHelper(NetHeaderHelper.getInstance(), this);
			requestNetData(newsHetHelper);
		} else {
			returnData("uniqlo/news.json", new NewsBean());
		}
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("新闻");
		checkBox = (ImageView) findViewById(R.id.typeChangeBox);
		TCAgent.onEvent(this, "10008", "新闻PV", null);
		Lotuseed.onEvent("10008", "新闻PV");

		products_show = (GridView) findViewById(R.id.products_show);
		listView = (ListView) findViewById(R.id.listView);
		// Empties the shared list, discarding any items appended before this point.
		list.clear();
		
	}
	public void initView(int position,boolean isShow){
		// Requires postSuccess to have created the list adapter and position to be a valid index;
		// after the item's show flag is set, the rows are refreshed and the list scrolls to that
		// item.
		list.get(position).setShow(isShow);
		newsListAdapter.notifyDataSetChanged();
		listView.setSelection(position);
	}

	@Override
	protected void getData(Object obj) {
		super.getData(obj);
		// The cast throws ClassCastException if the loaded object is of any other type.
		NewsBean newsBean = (NewsBean) obj;
		postSuccess(newsBean);
	}

	public void postSuccess(NewsBean newsBean) {
		// Items are appended, not replaced, so each call adds to what is already shown.
		for (int i=0;i<newsBean.getNewsList().length;i++) {
			list.add(newsBean.getNewsList()[i]);
		}
		// The first call creates each adapter, and later calls only notify, since each adapter was
		// built over this same list.
		if (newsAdapter == null) {
			newsAdapter = new NewsAdapter(this, list);
		} else {
			newsAdapter.notifyDataSetChanged();
		}
		products_show.setAdapter(newsAdapter);
		if (newsListAdapter == null) {
			newsListAdapter = new NewsListAdapter(this, list);
		} else {
			newsListAdapter.notifyDataSetChanged();
		}
		listView.setAdapter(newsListAdapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBack).setOnClickListener(this);

		findViewById(R.id.typeChangeRL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked true means the grid is showing; each tap flips it and swaps both the
				// visible view and the icon.
				if (isChecked) {
					isChecked = false;
					listView.setVisibility(View.VISIBLE);
					products_show.setVisibility(View.GONE);
					checkBox.setBackgroundResource(R.drawable.btn_topbar_thumbnails);
				} else {
					listView.setVisibility(View.GONE);
					products_show.setVisibility(View.VISIBLE);
					checkBox.setBackgroundResource(R.drawable.btn_topbar_list);
					isChecked = true;
				}
			}
		});

		products_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				listView.setVisibility(View.VISIBLE);
				products_show.setVisibility(View.GONE);
				isChecked = false;
				listView.setVisibility(View.VISIBLE);
				products_show.setVisibility(View.GONE);
				checkBox.setBackgroundResource(R.drawable.btn_topbar_list);
				// The second background call wins, leaving the thumbnails icon that the toggle
				// also uses in list mode.
				checkBox.setBackgroundResource(R.drawable.btn_topbar_thumbnails);
				listView.setSelection(arg2);

				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("新闻id", list.get(arg2).getNewId());
				// Titles longer than 20 characters are cut to their first 20, so a 25-character
				// title is sent as characters 0 to 19, while shorter titles are sent whole.
				maps.put("新闻标题", list.get(arg2).getNewTitle().length() > 20 ? list.get(arg2).getNewTitle().substring(0, 20) : list.get(arg2).getNewTitle());
				maps.put("新闻id", list.get(arg2).getNewId());
				TCAgent.onEvent(NewsActivity.this, "10011", "新闻UU_" + list.get(arg2).getNewId(), maps);
				Lotuseed.onEvent("10011", maps);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Starts false, which the toggle treats as list mode.
	 */
	boolean isChecked=false;

}
