package com.britenix.android.uniqlo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;

import com.britenix.android.uniqlo.activity.NearbyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	@Test
	public void explore() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.225); l.setLongitude(121.46); l.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		AppDriver app = new AppDriver();
		app.launch(NearbyShopActivity.class, null);
		System.out.println("SCREEN " + app.current());
		for (String t : app.texts()) System.out.println("T " + t);
		app.click(R.id.moreShopBtn);
		System.out.println("SCREEN " + app.current());
		for (String t : app.texts()) System.out.println("T " + t);
	}
}
