/*
 * Runs a city picker: it takes the starting city and a `type` flag from the intent, requests the
 * city list over the network and shows a loading dialog until the list is ready. `onResponse`
 * sorts the returned cities with `CityListPinyinSort` on a worker thread, then posts message 0 to
 * `handler`, which binds the sorted list to the `ListView` on the main thread and sets
 * `isOnClick`. The A–Z side bar (`brand_az`) only reacts to touches after that flag is set. It
 * maps the finger's height to a letter and jumps the list to the first city with that code.
 * Picking a city calls `callBack`, which either closes the screen or opens the shop list for that
 * city.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.BrandStreetAdapter;
import com.britenix.android.uniqlo.bean.CityArrayListBeans;
import com.britenix.android.uniqlo.bean.CityListBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.CityListPinyinSort;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.CityListNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CityListView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class CityListActivity extends UniqloBaseActivity implements CityListView.CallBack,
		View.OnClickListener {
	/**
	 * Overlay that shows the letter under the finger while dragging on the side bar; it is shown
	 * on move and hidden again on release.
	 */
	private TextView letter;
	/**
	 * Side-bar letters in order, so index i matches the i-th of 26 equal-height bands of
	 * `brand_az`.
	 */
	String[] num;
	private ListView listView;
	private RelativeLayout brand_az;
	private int w;
	/**
	 * Screen width divided by 320, e.g. a 720 px wide screen gives 2.25.
	 */
	private float dm;
	private ArrayList<CityArrayListBeans> cityList;
	/**
	 * Stays false until the adapter has been set, so touches on the side bar cannot reach
	 * `indexof` while `cityList` is still unset.
	 */
	private boolean isOnClick = false;
	private String cityId = "";
	private String cityName = "";

	public CityListActivity() {
		num = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper. It is the point where the
	 * sort thread hands its result back to the views. Every message closes the loading dialog, and
	 * only `what == 0` binds the list.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			DialogTools.getInstance().dismissLoadingdialog();
			switch (msg.what) {
			case 0:
				BrandStreetAdapter brandAdapter = new BrandStreetAdapter(
						CityListActivity.this, cityList, 2);

				listView.setAdapter(brandAdapter);
				// Turns on side-bar handling now that `cityList` is filled.
				isOnClick = true;
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Read from the intent. A value of 1 makes `callBack` just close the screen, and any other
	 * value opens the shop list.
	 */
	int type = 0;

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {

			cityId = getIntent().getStringExtra("cityId");
			cityName = getIntent().getStringExtra("cityName");
			type =  getIntent().getIntExtra("type", 0);
		}

		// Blank or missing extras fall back to the app-wide current city, so `CityListPinyinSort`
		// and the header always get the values actually used.
		if (cityName == null || "".equals(cityName.trim())) {
			cityName = AppConstant.CURRENTCITYNAME;
		}

		if (cityId == null || "".equals(cityId.trim())) {
			cityId = AppConstant.CURRENTCITYID;
		}
		TextView cur_cityName = (TextView) findViewById(R.id.currentCityName);
		cur_cityName.setText(cityName);                     
		DialogTools.getInstance().showLoadingDialog(CityListActivity.this);
		requestNetData(new CityListNetHelper(
				NetHeaderHelper.getInstance(), CityListActivity.this));
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择城市");
		View rightBtn = findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.city_list);
		brand_az = (RelativeLayout) findViewById(R.id.brand_az);
		w = getWindowManager().getDefaultDisplay().getWidth(); 
		dm = w / 320f;
		letter = (TextView) findViewById(R.id.letter);
		letter.setVisibility(View.GONE);
		brand_az.setOnClickListener(this);

	}

	/**
	 * Linear scan for the first entry whose `code` equals the letter. It returns that position, or
	 * -1 when no city has the letter. Example: if the first "B" city sits at row 7, `indexof("B")`
	 * is 7. It needs `cityList` to be non-null.
	 */
	public int indexof(String code) {
		int index = -1;
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).code.equals(code)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public void onResponse(CityListBean cityListBean) {

		// Only a result of "0" builds the sorted list. Any other response leaves the list empty
		// and the side bar inactive.
		if (cityListBean != null && "0".equals(cityListBean.getResult())) {

			final CityListPinyinSort cityListPinyinSort = new CityListPinyinSort(
					cityListBean.getCityList(), cityListBean.getHotCity(),cityName,cityId );
			// Sorting runs off the main thread. The result is only applied to views through
			// `handler`, because views must not be touched from this thread.
			new Thread() {
				@Override
				public void run() {
					cityList = cityListPinyinSort.pinyinSort();
					handler.sendEmptyMessage(0);
				}

			}.start();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private float azHeight;
	float split = 0;

	@Override
	protected void onStart() {
		super.onStart();

		brand_az.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Band height is recomputed on every touch, so it follows the bar's current
				// layout. Example: a height of 520 gives a split of 20, so y = 45 gives position
				// 2, which is "C".
				azHeight = brand_az.getHeight();
				split = azHeight / 26;

				if (isOnClick) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						float y_move = event.getY();
						int position_move = (int) (y_move / split);
						// Touches above or below the bar give positions outside 0–25 and are
						// ignored, which keeps `num[...]` in range.
						if (position_move >= 0 && position_move < 26) {
							String clickstr = num[position_move];
							int index = indexof(clickstr);
							// A letter with no cities leaves the list where it is but still shows
							// the letter.
							if (index != -1) {
								listView.setSelection(index);
							}
							letter.setText(clickstr);
							letter.setVisibility(View.VISIBLE);
						}
						break;
					// Release makes a final jump for the letter under the finger and always hides
					// the overlay, even when the finger is outside the bar.
					case MotionEvent.ACTION_UP:
						float y = event.getY();
						System.out.println(y);
						System.out.println("dm" + dm);
						int position = (int) (y / split);
						if (position >= 0 && position < 26) {
							String clickstr1 = num[position];
							int index = indexof(clickstr1);
							if (index != -1) {
								listView.setSelection(index);
							}
						}

						letter.setVisibility(View.GONE);

						break;
					}
				}

				// Returns true for every event, including DOWN, so the view keeps receiving the
				// MOVE and UP events of the gesture.
				return true;
			}
		});

	}

	@Override
	protected void initPageViewListener() {
		View leftBtn = findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		View rightBtn = findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		default:
			break;
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_citylist1;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	/**
	 * Stores the chosen name globally first, so it is kept even when the screen just closes. An
	 * empty `cityId` means no shops, so an alert is shown instead of the shop list; only a
	 * non-empty id opens `MoreShopActivity` with `type` 1.
	 */
	@Override
	public void callBack(String name, String cityId) {
		AppConstant.CURRENTSELECTCITYNAME = name;
		if(type == 1){
			finish();
		}else{
		if (cityId != null && !"".equals(cityId)) {
			Intent intent = new Intent(CityListActivity.this, MoreShopActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("cityName", name);
			intent.putExtra("cityId", cityId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		} else {
			DialogTools
					.getInstance()
					.showOneButtonAlertDialog("该城市没有优衣库店铺，敬请期待开业信息。请查看其他城市店铺。",
							CityListActivity.this, false, false);
		}
		}
	}

}
