/*
 * Nearby-store map centred on the user's own position from the extras, reusing MapGpsActivity with
 * the title set and no target store.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.view.View;

import com.britenix.android.uniqlo.R;

/**
 * 附近店铺地图：以自己的位置为中心标出附近的店铺，点店铺进入详情。
 * 与店铺地图同一套布局、标注和请求，只是没有目标店铺，也就没有路线按钮和距离。
 * extras（附近店铺页）：自己的 "longitude"/"latitude"，未定位时为空串。
 */
public class MyMapActivity extends MapGpsActivity {

	@Override
	protected void readPositions(Intent intent) {
		titleName = "附近店铺";
		me = toLatLng(intent.getStringExtra("latitude"), intent.getStringExtra("longitude"));
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		// With no target store there is nothing for the right button to act on.
		findViewById(R.id.rightBtn).setVisibility(View.GONE);
	}
}
