/*
 * Inflates every layout listed in R.layout, found by reflection, inside a launched
 * CityListActivity so that views needing that screen as context can be built. Any runtime failure
 * is rethrown as an assertion naming the layout.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.britenix.android.uniqlo.activity.CityListActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates with the view classes its code casts to (CityListView needs its screen as context). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	@Test
	public void everyLayoutInflates() throws Exception {
		Activity screen = new AppDriver().launch(CityListActivity.class, null);
		LayoutInflater inflater = LayoutInflater.from(screen);
		for (Field f : R.layout.class.getFields()) {
			try {
				// A fresh LinearLayout parent supplies layout params, and false keeps the inflated
				// view unattached.
				assertNotNull(inflater.inflate(f.getInt(null), new LinearLayout(screen), false));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}
}
