package com.britenix.android.uniqlo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.SeachShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Settings18Scratch {
	static java.io.PrintStream P; static { try { P = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/s18/out.txt", true), true); } catch (Exception e) { throw new RuntimeException(e); } }
	static View moreTile(View v) {
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.home_more_block) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View r = moreTile(((ViewGroup) v).getChildAt(i));
			if (r != null) return r;
		}
		return null;
	}

	void tryAll(AppDriver app, int... ids) {
		Activity base = app.current();
		for (int id : ids) {
			try {
				app.click(id);
				P.println("ENTRY " + app.current().getResources().getResourceEntryName(id) + " -> " + app.current().getClass().getSimpleName() + " toast " + ShadowToast.getTextOfLatestToast());
			} catch (Throwable e) {
				P.println("ENTRY " + id + " FAIL " + e);
			}
			while (app.current() != base) { app.current().finish(); app.settle(); }
		}
	}

	@Test
	public void explore() {
		AppDriver app = new AppDriver();
		app.launch(HomeActivity.class, null);
		View tile = moreTile(app.current().getWindow().getDecorView());
		P.println("TILE " + tile);
		for (int id : new int[]{R.id.bannerLayout_top1, R.id.bannerLayout_top2, R.id.bannerLayout_top3, R.id.bannerLayout_top4, R.id.bannerLayout_center1, R.id.bannerLayout_center2, R.id.bannerLayout_center3, R.id.bannerLayout_center4}) {
			ImageView iv = app.current().findViewById(id);
			P.println("SLOT " + iv + " d=" + (iv == null ? null : iv.getDrawable() + " res=" + (iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId())) + " want " + R.drawable.home_more_block);
		}

		app.click(R.id.bannerLayout_center3);
		P.println("SCREEN " + app.current());
		tryAll(app, R.id.more_top1, R.id.more_top2, R.id.more_top3, R.id.more_top4, R.id.more_center1, R.id.more_center2, R.id.more_center3, R.id.more_center4, R.id.more_bottom1, R.id.more_bottom2, R.id.more_bottom3, R.id.more_bottom4);
		app.click(R.id.leftBack);
		P.println("SCREEN " + app.current());
		app.click(R.id.weixinBtn);
		P.println("SCREEN " + app.current());
		for (String t : app.texts()) P.println("T " + t);
		app.current().finish(); app.settle();
		app.click(R.id.orderEmailBtn);
		P.println("SCREEN " + app.current());
		app.current().finish(); app.settle();
		app.current().finish(); app.settle();

		app.launch(com.britenix.android.uniqlo.activity.MoreActivity.class, null);
		P.println("SCREEN " + app.current());
		for (String t : app.texts()) P.println("T " + t);
		tryAll(app, R.id.product_notebook, R.id.coupon, R.id.shop_guide, R.id.videoLayout, R.id.uniqlotools, R.id.attention_quniqlo, R.id.application_recommend, R.id.subscription_newspaper, R.id.feedback, R.id.about_uniqlp, R.id.setting);
	}
}
