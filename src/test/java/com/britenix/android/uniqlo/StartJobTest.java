/*
 * Checks the start flow. On first run the welcome screen leads to the guide, whose continue button
 * opens home centred on its middle screen, and a welcome launch in a new driver then goes straight
 * home. The second test checks that home finishes only on the second back press.
 */
package com.britenix.android.uniqlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.britenix.android.uniqlo.activity.GuidHomeActivity;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, the guide on first run, straight home later, two back presses exit. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Test
	public void firstRunShowsGuideThenHomeAndLaterRunsGoHome() {
		AppDriver app = new AppDriver();
		assertTrue(app.launch(WelcomeActivity.class, null) instanceof GuidHomeActivity);
		((ViewPager) app.current().findViewById(R.id.viewPage)).setCurrentItem(2);
		app.click(R.id.continueBtn);
		assertTrue(app.current() instanceof HomeActivity);
		View rotate = app.current().findViewById(R.id.rotateView);
		// The rotate view is scrolled by one width, showing screen 1.
		assertEquals(rotate.getWidth(), rotate.getScrollX()); // screen 1, the centre
		// A fresh driver reaches home directly, since the first run has already been recorded.
		assertTrue(new AppDriver().launch(WelcomeActivity.class, null) instanceof HomeActivity);
	}

	@Test
	public void twoBackPressesOnHomeExit() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		// The first back leaves home open; the second back finishes it.
		app.back();
		assertFalse(app.current().isFinishing());
		HomeActivity home = (HomeActivity) app.current();
		app.back();
		assertTrue(home.isFinishing());
	}
}
