/*
 * Finds the device location with the Baidu location client, asks the server for stores near that
 * point and lists them, with buttons for a map, more stores and going back. On resume, while
 * isOneStart holds, it checks the location setting: if it is on, location() runs; if it is off, a
 * dialog offers the system settings or a retry. The first non-null fix saves the city and
 * coordinates, calls onNetRequest and stops the client, and onNetRequest clears isOneStart so
 * later resumes do not locate again. onResponse stores the result bean, which the adapter, item
 * taps and the more-stores button all read.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.NearestStoreBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.NearbyShopNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

/**
 * 附近店铺列表
 * 
 */
public class NearbyShopActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private ListView listView;// 店铺列表

	/**
	 * Both coordinates stay empty strings until a fix arrives, so pressing the map button earlier
	 * passes empty extras.
	 */
	private String longitude = "";// 经度
	private String latitude = "";// 纬度
	/**
	 * True until the first store request is sent; onResume starts locating only while it holds.
	 */
	private boolean isOneStart = true;
	/**
	 * Keeps a second listener from being added when location() runs again from the retry button,
	 * which would send one request per listener on each fix.
	 */
	private boolean isListenerRegistered = false;
	private LocationClient mLocationClient = null;// 百度定位sdk
	private RelativeLayout moreShopBtn;// 更多店铺按钮
	private NearestStoreBean nearestStoreBean;// 附近店铺bean

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_nearbyshop;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The client is configured here but not started; location() starts it.
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// 设置定位条件
		option.setOpenGps(true); // 是否打开GPS
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// With a 1000 ms span the client keeps reporting, so the listener stops it after the first
		// usable fix.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option); // 设置定位参数

	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("附近店铺");
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		moreShopBtn = (RelativeLayout) findViewById(R.id.moreShopBtn);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);// 返回
		findViewById(R.id.rightBtn).setOnClickListener(this);// 地图查看
		findViewById(R.id.moreShopBtn).setOnClickListener(this);// 更多店铺
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(NearbyShopActivity.this,
						ShopDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The list position arg2 indexes the store array directly, matching the adapter,
				// which shows the array in order.
				if (nearestStoreBean != null) {
					intent.putExtra("cityName", nearestStoreBean.getCityName());
					intent.putExtra("shopName",
							nearestStoreBean.getNearestStoreList()[arg2]
									.getStoreName());
					intent.putExtra("storeId",
							nearestStoreBean.getNearestStoreList()[arg2]
									.getStoreId());
					intent.putExtra("longitude", longitude);
					intent.putExtra("latitude", latitude);
					startActivity(intent);
				}

			}
		});
	}

	public void location() {
		mLocationClient.start();
		DialogTools.getInstance().showLoadingDialog(this);
		if (!isListenerRegistered) {
		isListenerRegistered = true;
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				// Null fixes are ignored and the client keeps running, so the next report at the
				// scan interval is tried.
				if (location != null) {
					// The city goes into a static field shared across the app, and the coordinates
					// become decimal strings that are used by the request and passed as intent
					// extras.
					AppConstant.CURRENTCITYNAME = location.getCity();// 获取城市
					longitude = location.getLongitude() + "";// 经度
					latitude = location.getLatitude() + "";// 纬度
					onNetRequest();
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
				}
			}
		});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onNetRequest has run, coming back to this screen keeps the existing list and does
		// not locate again.
		if (isOneStart) {
			// A false return shows the dialog below: the left button opens the system settings and
			// the right one tries locating anyway.
			if (UniqloTools.openGPSSettings(this)) {
				location();
			} else {
				final CustomDialog msimpleDialog = new CustomDialog(this,
						R.layout.layout_confirm_dialog, R.style.dialog, true);
				msimpleDialog.setMessage("请在系统设置中开启定位服务。");
				msimpleDialog.setLeftButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msimpleDialog.dismiss();
						Intent intent1 = new Intent(
								Settings.ACTION_SETTINGS);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent1);
					}
				});
				msimpleDialog.setRightButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msimpleDialog.dismiss();
						location();
					}
				});

				msimpleDialog.show();

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 发送网络请求
	 */
	public void onNetRequest() {
		// Sends the stored coordinate strings with the fixed extra arguments "20" and 0;
		// isOneStart is cleared as soon as the request is issued, not when it succeeds.
		NearbyShopNetHelper nearbyShopNetHelper = new NearbyShopNetHelper(
				NetHeaderHelper.getInstance(), this, longitude, latitude, "20",
				0);
		requestNetData(nearbyShopNetHelper);
		isOneStart = false;
	}

	/**
	 * 收到响应
	 * 
	 * @param nearestStoreBean
	 */
	public void onResponse(NearestStoreBean nearestStoreBean) {
		// The bean is kept even on a failed result, so the more-stores button and item taps use
		// whatever came back.
		this.nearestStoreBean = nearestStoreBean;
		if (nearestStoreBean != null) {
			// Result "0" with stores fills the list; result "0" with an empty array opens the city
			// list for that city and closes this screen; any other result leaves the list as it
			// was.
			if ("0".equals(nearestStoreBean.getResult())) {// 返回成功
				if (nearestStoreBean.getNearestStoreList().length > 0) {
					ListViewAdapter adapter = new ListViewAdapter();
					listView.setAdapter(adapter);
					Tools.setListViewHeightBasedOnChildren(listView);
				} else {
					Intent intent = new Intent(this, CityListActivity.class);
					intent.putExtra("cityName", nearestStoreBean.getCityName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
				}
			}
			// Runs for every non-null bean, including a failed result.
			moreShopBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			Intent intent = new Intent(this, MyMapActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("longitude", longitude);// 经度
			intent.putExtra("latitude", latitude);// 纬度
			startActivity(intent);
			break;
		case R.id.moreShopBtn:
			// Before any response the button does nothing, since the city id and name come from
			// the bean.
			if (nearestStoreBean != null) {
				intent = new Intent(this, CityListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("cityId", nearestStoreBean.getCityId());
				intent.putExtra("cityName", nearestStoreBean.getCityName());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates while the screen is hidden; once isOneStart is false, onResume
		// does not restart them.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * Renders one row per entry of the bean's store array, and is attached only after a bean with
	 * result "0" and at least one store has been stored.
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return nearestStoreBean.getNearestStoreList().length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one and inflates a new row only
			// otherwise.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listitem_moreshop, parent, false);
			}
			TextView shopName = (TextView) convertView
					.findViewById(R.id.shopName);// 店铺名称
			TextView range = (TextView) convertView.findViewById(R.id.range);// 范围
			ImageView storeTag = (ImageView) convertView
					.findViewById(R.id.storeTag);// 店铺标签
			ImageView arrow = (ImageView) convertView
					.findViewById(R.id.arrow_right);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout);
			shopName.setText(nearestStoreBean.getNearestStoreList()[position]
					.getStoreName());
			// Range, tag and arrow are set visible on every bind, whatever state a recycled row
			// was left in.
			range.setVisibility(View.VISIBLE);
			storeTag.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.VISIBLE);
			range.setText(nearestStoreBean.getNearestStoreList()[position]
					.getDistance());

			layout.setBackgroundResource(R.drawable.bg_item);
			// 店铺标签
			if ("hot".equals(nearestStoreBean.getNearestStoreList()[position]
					.getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_hot);
			} else if ("new".equals(nearestStoreBean
					.getNearestStoreList()[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_new_find);
			} else if ("closed".equals(nearestStoreBean
					.getNearestStoreList()[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_closed);
			} else if ("opening soon".equals(nearestStoreBean
					.getNearestStoreList()[position].getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_openning);
			} else {
				// Clearing the background keeps a recycled row from showing the previous store's
				// tag icon.
				storeTag.setBackgroundDrawable(null);
			}

			return convertView;
		}

	}

}
