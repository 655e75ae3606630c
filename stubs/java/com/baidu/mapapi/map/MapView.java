package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the Baidu map SDK's map view (not the real SDK): a plain View with no tiles. It
 * draws its BaiduMap's markers and hands that map its touches (taps and drags).
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private float downX, downY, lastX, lastY;
	private boolean dragging;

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
		invalidate();
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		map.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touch(event);
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging || Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				map.pan(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging)
				map.tap(x, y);
			break;
		}
		return true;
	}
}
