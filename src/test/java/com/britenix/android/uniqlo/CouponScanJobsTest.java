package com.britenix.android.uniqlo;

import android.widget.ListView;

import com.britenix.android.uniqlo.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;

@RunWith(RobolectricTestRunner.class)
public class CouponScanJobsTest {
	@Test
	public void explore() {
		AppDriver app = new AppDriver();
		app.launch(CouponListActivity.class, null);
		System.out.println("SCREEN " + app.current() + " " + app.texts().size());
		app.click(R.id.agreeBtn);
		System.out.println("SCREEN " + app.current());
		ListView l = (ListView) app.current().findViewById(R.id.couponlist);
		System.out.println("LIST " + l.getAdapter() + " children " + l.getChildCount());
		for (String t : app.texts()) if (t.length() < 60) System.out.println("T " + t);
		if (l.getAdapter() != null) {
			l.getAdapter().getView(0, null, l).findViewById(R.id.couponDetBtn).performClick();
			app.settle();
			System.out.println("SCREEN " + app.current());
			for (String t : app.texts()) System.out.println("T " + t);
			app.click(R.id.scanningBtn);
			System.out.println("SCREEN " + app.current());
			for (String t : app.texts()) System.out.println("T " + t);
			app.click(R.id.rightBtn);
			System.out.println("SCREEN " + app.current());
			((android.widget.EditText) app.current().findViewById(R.id.inputText)).setText("x9");
			app.click(R.id.submitBtn);
			Dialog d = ShadowDialog.getLatestDialog();
			System.out.println("DIALOG " + d + " " + (d == null ? "" : d.isShowing()));
		}
	}
}
