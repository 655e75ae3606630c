/*
 * Map screen for one store. process parses the store's and the user's coordinates from the launch
 * extras, shows the user's location and marks the store. It shows the straight-line distance when
 * both positions are known, centres on the store or else on the user, and asks MapGpsNetHelper for
 * shops near that centre. onResponse adds a marker for each nearby shop and keeps it in
 * storeMarkers, which the marker click handler uses to open ShopDetailsActivity. The right title
 * button hands the store's coordinates to an installed map app through a geo: intent, and the
 * MapView's onResume, onPause and onDestroy are forwarded from the activity lifecycle.
 */
package com.britenix.android.uniqlo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.NearestStoreBean;
import com.britenix.android.uniqlo.bean.NearestStoreList;
import com.britenix.android.uniqlo.nethelper.MapGpsNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

import java.util.HashMap;

/**
 * 店铺地图：在地图上标出店铺和自己的位置、两者的直线距离，以及店铺附近的其他店铺 [nearbyshop]；
 * 点其他店铺进入其详情，"路线"交给手机上的地图应用导航。
 * extras（店铺详情页）："titleName"、"cityName"、店铺 "longitude"/"latitude"（可缺），
 * 自己的 "mlongitude"/"mlatitude"（未定位为 "0.0"）。
 */
public class MapGpsActivity extends UniqloBaseActivity implements View.OnClickListener {

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	/**
	 * One icon shared by the store marker and every nearby-shop marker.
	 */
	private BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ico_local);
	/** 目标店铺与自己的位置，没有时为 null */
	protected LatLng store, me;
	protected String titleName, cityName;
	/**
	 * Kept to recognise a tap on the target store itself; stays null when the store position is
	 * unknown.
	 */
	private Marker storeMarker;
	/** 附近店铺的标记 */
	private HashMap<Marker, NearestStoreList> storeMarkers = new HashMap<Marker, NearestStoreList>();

	@Override
	protected void process(Bundle savedInstanceState) {
		// mBaiduMap must already be set by initPageView before this runs, since it is used below.
		readPositions(getIntent());
		((TextView) findViewById(R.id.title)).setText(titleName == null ? "地图" : titleName);
		if (me != null) {
			mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(me.latitude).longitude(me.longitude).build());
		}
		if (store != null) {
			storeMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(store).icon(bdA));
		}
		if (store != null && me != null) {
			float[] meters = new float[1];
			Location.distanceBetween(me.latitude, me.longitude, store.latitude, store.longitude, meters);
			TextView distance = (TextView) findViewById(R.id.distance);
			// distanceBetween gives metres; e.g. 2345.6 m is divided to 2.3456 and printed as 距您约
			// 2.3 公里.
			distance.setText(String.format("距您约 %.1f 公里", meters[0] / 1000));
			distance.setVisibility(View.VISIBLE);
		}
		LatLng centre = store != null ? store : me;
		// With neither position there is nothing to centre on, so no nearby-shop request is made.
		if (centre == null) {
			showToast("暂未获取到位置");
			return;
		}
		// Zooms to level 14 first, then pans to the centre.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(centre));
		// Nearby shops are requested around the same centre the map shows, with longitude passed
		// before latitude.
		requestNetData(new MapGpsNetHelper(NetHeaderHelper.getInstance(), this,
				String.valueOf(centre.longitude), String.valueOf(centre.latitude), "20"));
	}

	/** 从 intent 读标题、城市和两个位置 */
	protected void readPositions(Intent intent) {
		titleName = intent.getStringExtra("titleName");
		cityName = intent.getStringExtra("cityName");
		// Store extras may be absent, which leaves store null and skips its marker and the
		// distance.
		store = toLatLng(intent.getStringExtra("latitude"), intent.getStringExtra("longitude"));
		me = toLatLng(intent.getStringExtra("mlatitude"), intent.getStringExtra("mlongitude"));
	}

	/** 解析经纬度字符串；缺少、无法解析或为 0,0（未定位）时返回 null */
	protected static LatLng toLatLng(String latitude, String longitude) {
		// Double.parseDouble throws NullPointerException for a missing extra and
		// NumberFormatException for non-numeric text; both end in null.
		try {
			double lat = Double.parseDouble(latitude), lon = Double.parseDouble(longitude);
			// 0,0 is how an unlocated position arrives: mlatitude "0.0" and mlongitude "0.0" give
			// null instead of a point.
			return lat == 0 && lon == 0 ? null : new LatLng(lat, lon);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Needed for setMyLocationData in process to draw the user's position; it is turned off
		// again in onDestroy.
		mBaiduMap.setMyLocationEnabled(true);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The lookup comes before the checks; the store marker is never put in
				// storeMarkers, so for it the first branch applies.
				NearestStoreList shop = storeMarkers.get(marker);
				if (marker == storeMarker) {
					showToast(titleName);
				} else if (shop != null) {
					Intent intent = new Intent(MapGpsActivity.this, ShopDetailsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("cityName", cityName);
					intent.putExtra("shopName", shop.getStoreName());
					intent.putExtra("storeId", shop.getStoreId());
					// The user's own position is passed as longitude/latitude, as empty strings
					// when it is unknown.
					intent.putExtra("longitude", me == null ? "" : String.valueOf(me.longitude));
					intent.putExtra("latitude", me == null ? "" : String.valueOf(me.latitude));
					startActivity(intent);
				}
				// Returning true consumes every marker tap, including taps on markers with no
				// shop.
				return true;
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_map_gps;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			if (store == null) {
				showToast("没有店铺的位置");
				break;
			}
			// Builds geo:lat,lon?q=lat,lon(label); e.g. a store at 31.2,121.4 named A gives
			// geo:31.2,121.4?q=31.2,121.4(A), with the label URI-encoded.
			String point = store.latitude + "," + store.longitude;
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(titleName == null ? "" : titleName) + ")"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast("未找到可以导航的地图应用");
			}
			break;
		}
	}

	/** 附近店铺返回：逐个标在地图上（与目标店铺同位置的不再重复标） */
	public void onResponse(NearestStoreBean bean) {
		if (!"0".equals(bean.getResult())) {
			return;
		}
		// Fills the city only when the launch extras gave none; it is then passed on to the shop
		// details screen.
		if (cityName == null) {
			cityName = bean.getCityName();
		}
		for (NearestStoreList shop : bean.getNearestStoreList()) {
			LatLng point = toLatLng(shop.getLatitude(), shop.getLongitude());
			// Shops with no usable position, or at exactly the target store's coordinates, get no
			// marker.
			if (point == null || (store != null && point.latitude == store.latitude && point.longitude == store.longitude)) {
				continue;
			}
			storeMarkers.put((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(bdA)), shop);
		}
	}

	@Override
	protected void onResume() {
		// The map view is told before the activity's own onResume, and it is paused first in
		// onPause.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The location layer is switched off before the map view is destroyed.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		super.onDestroy();
	}
}
