package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map (not the real SDK). It keeps the markers, the centre and
 * zoom, the own-position data and the listeners it is given; its MapView draws the markers and
 * passes touches here: each touch to the map touch listener, a tap on a marker's icon to the
 * marker click listener, a tap elsewhere to the map click listener, a drag moves the centre.
 * Screen and map are related by spherical Mercator at 2^(18 - zoom) metres a pixel.
 */
public class BaiduMap {
	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private static final double R = 6378137;
	private final View view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target = new LatLng(39.915, 116.404); // the SDK's default centre
	private float zoom = 12;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMapTouchListener touchListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener clickListener;

	BaiduMap(View view) {
		this.view = view;
	}

	/** Only markers exist here: the options are a MarkerOptions. */
	public Marker addOverlay(OverlayOptions options) {
		MarkerOptions o = (MarkerOptions) options;
		Marker m = new Marker(o.position, o.icon);
		markers.add(m);
		view.invalidate();
		return m;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		touchListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		clickListener = l;
	}

	void touch(MotionEvent event) {
		if (touchListener != null)
			touchListener.onTouch(event);
	}

	void tap(float x, float y) {
		for (int i = markers.size() - 1; i >= 0; i--) {
			if (iconBounds(markers.get(i)).contains((int) x, (int) y)) {
				if (markerClickListener != null)
					markerClickListener.onMarkerClick(markers.get(i));
				return;
			}
		}
		if (clickListener != null)
			clickListener.onMapClick(fromScreen(x, y));
	}

	void pan(float dx, float dy) {
		target = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
		view.invalidate();
	}

	void draw(Canvas canvas) {
		for (Marker m : markers) {
			Drawable d = icon(m);
			if (d != null) {
				d.setBounds(iconBounds(m));
				d.draw(canvas);
			}
		}
	}

	private Drawable icon(Marker m) {
		return m.icon == null ? null : m.icon.drawable(view.getResources());
	}

	/** The icon stands above its point, centred. */
	private Rect iconBounds(Marker m) {
		Drawable d = icon(m);
		int def = (int) (32 * view.getResources().getDisplayMetrics().density);
		int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : def;
		int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : def;
		double mpp = Math.pow(2, 18 - zoom);
		int x = (int) (view.getWidth() / 2.0 + (mx(m.position.longitude) - mx(target.longitude)) / mpp);
		int y = (int) (view.getHeight() / 2.0 - (my(m.position.latitude) - my(target.latitude)) / mpp);
		return new Rect(x - w / 2, y - h, x + w - w / 2, y + 1);
	}

	private LatLng fromScreen(float x, float y) {
		double mpp = Math.pow(2, 18 - zoom);
		double mx = mx(target.longitude) + (x - view.getWidth() / 2.0) * mpp;
		double my = my(target.latitude) - (y - view.getHeight() / 2.0) * mpp;
		return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(my / R)) - Math.PI / 2), Math.toDegrees(mx / R));
	}

	private static double mx(double lon) {
		return R * Math.toRadians(lon);
	}

	private static double my(double lat) {
		return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
	}
}
