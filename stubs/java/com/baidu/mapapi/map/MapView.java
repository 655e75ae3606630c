package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the Baidu map SDK's map view (not the real SDK): a plain View with no tiles. It
 * hands its BaiduMap every touch, and each tap (a touch that did not move past the touch slop).
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private float downX, downY;
	private boolean moved;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** There are no zoom buttons to show. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touch(event);
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
			moved = false;
		} else if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			moved = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP && !moved) {
			map.tap(x, y);
		}
		return true;
	}
}
