/*
 * Shows a full-screen, first-run guide that pages through three images in a ViewPager, with a
 * strip of page dots below. process records the "isShow1" preference, scales the dot size to the
 * screen, builds one ImageView per image and sets the adapter. It uses viewpager and points, so
 * initPageView must run first. Each page change redraws the dot strip with that page highlighted
 * and shows the start button only on the last page. That button opens HomeActivity and finishes;
 * the back key is swallowed, so the guide is left only through it.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

import java.util.ArrayList;

public class GuidHomeActivity extends UniqloBaseActivity {

	private ViewPager viewpager;
	private ArrayList<View> views = new ArrayList<View>();
	private ImageView points;
	private Bitmap bitmap;
	/**
	 * Replaced in process by 15 density-independent pixels in real pixels; for example, density
	 * 2.0 gives 30.
	 */
	private int size = 15;// 图标的大小
	private Bitmap normal;
	private Bitmap select;
	private TextView startBtn;
	private int[] pic;

	SharedPreferences preferences;

	@Override
	protected void process(Bundle savedInstanceState) {
		preferences = getSharedPreferences("showGuid", MODE_PRIVATE);
		// Records that the guide has been shown.
		preferences.edit().putBoolean("isShow1", true).commit();
		size =(int)(15*mDisplayMetrics.density);
		normal = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.pot_lightgrey)).getBitmap();
		select = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.pot_darkgrey)).getBitmap();
		// The order here is the page order, and its length sets the dot count.
		pic = new int[] { R.drawable.img_userguide, R.drawable.img_userguide2, R.drawable.img_userguide3 }; // 页面图标
		for (int i = 0; i < pic.length; i++) {
			ImageView img = new ImageView(this);
			ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			img.setLayoutParams(par);
			img.setImageResource(pic[i]);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			views.add(img);
		}
		HelpAdapter adapter = new HelpAdapter();
		viewpager.setAdapter(adapter);
		// Initial strip with the first page highlighted.
		bitmap = drawPoint(pic.length, 0);
		points.setImageBitmap(bitmap);
	}

	@Override
	protected void initPageView() {
		viewpager = (ViewPager) findViewById(R.id.viewPage);
		startBtn = (TextView) findViewById(R.id.continueBtn);
		points = (ImageView) findViewById(R.id.points);
		startBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				bitmap = drawPoint(pic.length, arg0);
				points.setImageBitmap(bitmap);
				// With three pages the button appears only at index 2.
				if (arg0 == pic.length - 1) {
					startBtn.setVisibility(View.VISIBLE);
				} else {
					startBtn.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		startBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GuidHomeActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Builds a strip size*num wide and size tall, drawing one dot every size pixels. With num 3,
	 * size 30 and showindex 1, the strip is 90x30 with the dark dot at x=30. num is raised to at
	 * least 1 because Bitmap.createBitmap rejects a zero width. A showindex outside 0..num-1
	 * leaves every dot light. Dot images are drawn at their own size, not scaled to size.
	 */
	public Bitmap drawPoint(int num, int showindex) {
		if (num <= 0)
			num = 1;
		Bitmap bm = Bitmap.createBitmap(size * num, size,Bitmap.Config.ARGB_4444);
		if (null == bm) {
			return null;
		}
		Canvas canvas = new Canvas(bm);
		int currentX=0;
		for (int i = 0; i < num; i++) {
			if (i == showindex) {
				canvas.drawBitmap(select, currentX, 0, null);
			} else {
				canvas.drawBitmap(normal, currentX, 0, null);
			}
			currentX += size;
		}
		return bm;
	}

	// viewpaper 适配器
	class HelpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check
			// matches.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		/**
		 * Adds the pre-built view for that position; destroyItem removes the same view, so each
		 * view is in the pager at most once.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1));
			return views.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_guid_home;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	
	@Override
	public boolean IsNoActivityTitle(){
		return true;
	}

	@Override
	public boolean setIsFullScreen() {
		return true;
	}

	/**
	 * Back is consumed and does nothing. Other keys return false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
