package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu location SDK's client (not the real SDK). start() hands the registered
 * listeners one result, later on the main thread: the newest last known position of Android's
 * LocationManager (gps, network or passive provider; coordinates as Android gives them, not
 * converted to bd09ll), or a failed BDLocation (no position) when it knows none. With
 * setIsNeedAddress(true) the city comes from android.location.Geocoder. The scan span does not
 * repeat the result: every caller stops the client once it has one.
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		public void run() {
			if (!started)
				return;
			BDLocation result = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(result);
		}
	};

	public LocationClient(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation locate() {
		Location best = null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
				LocationManager.PASSIVE_PROVIDER };
		for (int i = 0; lm != null && i < providers.length; i++) {
			try {
				Location l = lm.getLastKnownLocation(providers[i]);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			} catch (RuntimeException e) {
				// no such provider, or no location permission
			}
		}
		if (best == null)
			return new BDLocation(0, 0, 0, null);
		String city = null;
		if (option.isNeedAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(),
						best.getLongitude(), 1);
				if (found != null && !found.isEmpty())
					city = found.get(0).getLocality();
			} catch (IOException e) {
				// no address: the city stays unknown
			}
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), city);
	}
}
