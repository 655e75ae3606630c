package com.britenix.android.uniqlo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.britenix.android.uniqlo.activity.*;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.view.CustomHomeGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
	@Test
	public void explore() {
		AppDriver app = new AppDriver();
		Activity home = app.launch(HomeActivity.class, null);
		int[] ids = { R.id.bannerLayout_top1, R.id.bannerLayout_top2, R.id.bannerLayout_top3, R.id.bannerLayout_top4, R.id.bannerLayout_center1, R.id.bannerLayout_center2, R.id.bannerLayout_center3, R.id.bannerLayout_center4 };
		for (int id : ids) {
			View v = home.findViewById(id);
			System.out.println("XX tile " + v.getVisibility() + " " + (v.getTag() instanceof BlockItemBean ? ((BlockItemBean) v.getTag()).getTitle() : v.getTag()));
		}
		CustomHomeGallery g = home.findViewById(R.id.bannerGallery);
		g.moveNext(); g.moveNext(); g.moveNext();
		app.settle();
		g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		g.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		app.settle();
		Activity a = app.current();
		System.out.println("XX after banner " + a.getClass().getSimpleName() + " " + app.texts() + " " + a.getResources().getDisplayMetrics());
		if (a instanceof PromoPageActivity) {
			System.out.println("XX dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
			for (int y = 0; y < 470; y += 10) {
				a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, y, 0));
				a.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 80, y, 0));
				app.settle();
				if (app.current() != a) {
					System.out.println("XX tap y=" + y + " -> " + shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl());
					app.back();
					break;
				}
			}
		}
	}
}
