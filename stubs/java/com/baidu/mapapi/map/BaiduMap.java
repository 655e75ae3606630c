package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map (not the real SDK). It keeps the markers, the centre and
 * zoom and the listeners it is given; its MapView passes touches here: each touch to the map touch
 * listener, a tap on a marker (a 32dp square standing on its point) to the marker click listener,
 * a tap elsewhere to the map click listener. Screen and map are related by spherical Mercator at
 * 2^(18 - zoom) metres a pixel.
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
	private OnMapTouchListener touchListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener clickListener;

	BaiduMap(View view) {
		this.view = view;
	}

	/** Only markers exist here: the options are a MarkerOptions. */
	public Marker addOverlay(OverlayOptions options) {
		Marker m = new Marker(((MarkerOptions) options).position);
		markers.add(m);
		return m;
	}

	public void clear() {
		markers.clear();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
	}

	/** There is no own-position layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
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
		int side = (int) (32 * view.getResources().getDisplayMetrics().density);
		double mpp = Math.pow(2, 18 - zoom);
		for (int i = markers.size() - 1; i >= 0; i--) {
			LatLng p = markers.get(i).position;
			int mx = (int) (view.getWidth() / 2.0 + (mx(p.longitude) - mx(target.longitude)) / mpp);
			int my = (int) (view.getHeight() / 2.0 - (my(p.latitude) - my(target.latitude)) / mpp);
			if (new Rect(mx - side / 2, my - side, mx + side - side / 2, my + 1).contains((int) x, (int) y)) {
				if (markerClickListener != null)
					markerClickListener.onMarkerClick(markers.get(i));
				return;
			}
		}
		if (clickListener != null) {
			double mx = mx(target.longitude) + (x - view.getWidth() / 2.0) * mpp;
			double my = my(target.latitude) - (y - view.getHeight() / 2.0) * mpp;
			clickListener.onMapClick(new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(my / R)) - Math.PI / 2), Math.toDegrees(mx / R)));
		}
	}

	private static double mx(double lon) {
		return R * Math.toRadians(lon);
	}

	private static double my(double lat) {
		return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
	}
}
