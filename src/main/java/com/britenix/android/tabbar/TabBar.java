package com.britenix.android.tabbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.britenix.android.tools.ActivityManagerTool;

import java.util.HashMap;

/**
 * The bottom tab bar of a screen. Each tab's activity is registered as a bottom activity; a tab
 * click opens its activity unless it is the current one; the current screen's tab shows its
 * selected image, the others their normal image.
 */
public class TabBar implements ITabBar {
	private final Activity mActivity;
	private final HashMap<Integer, TabView> mTabViews;

	public TabBar(Activity activity, HashMap<Integer, TabView> tabViews) {
		mActivity = activity;
		mTabViews = tabViews;
		for (TabView tab : tabViews.values()) {
			ActivityManagerTool.getActivityManager().setBottomActivities(tab.getActivity());
		}
	}

	@Override
	public void OnClickListener() {
		for (final TabView tab : mTabViews.values()) {
			tab.getTabView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tab.getActivity() == null || tab.getActivity() == mActivity.getClass()) return;
					Intent intent = new Intent(mActivity, tab.getActivity());
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mActivity.startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onDrawBottomLightImage() {
		for (TabView tab : mTabViews.values()) {
			int res = tab.getActivity() == mActivity.getClass() ? tab.getSelectedImage() : tab.getNormalImage();
			if (res == 0) continue;
			View v = tab.getTabView();
			if (v instanceof ImageView) {
				((ImageView) v).setImageResource(res);
			} else {
				v.setBackgroundResource(res);
			}
		}
	}

	/**
	 * Writes the count (99+ above 99) over the background for its number of digits (bgs[0] for
	 * one digit, bgs[1] for two, ...) and shows it on numView; a count of 0 hides the view.
	 */
	@Override
	public void drawShopCarNum(int[] bgs, ImageView numView, int num) {
		if (num <= 0 || bgs.length == 0) {
			numView.setVisibility(View.GONE);
			return;
		}
		String text = num > 99 ? "99+" : String.valueOf(num);
		Bitmap bg = BitmapFactory.decodeResource(mActivity.getResources(), bgs[Math.min(text.length(), bgs.length) - 1]);
		if (bg == null) return;
		Bitmap bmp = bg.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bmp.getHeight() * 0.6f);
		canvas.drawText(text, bmp.getWidth() / 2f, (bmp.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		numView.setImageBitmap(bmp);
		numView.setVisibility(View.VISIBLE);
	}
}
