/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent's "list"
 * extra, with a row of dots under it marking the current image. The layout is inflated from
 * initPageLayoutID and the views are bound in initPageView. The listeners are wired in
 * initPageViewListener. process then fills the adapter, so it depends on gallery and mPoints
 * already being bound.
 */
package com.britenix.android.uniqlo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.PrdBigImageAdapter;
import com.britenix.android.uniqlo.bean.BigImageContent;
import com.britenix.android.uniqlo.bean.Item_img;
import com.britenix.android.uniqlo.view.CustomHomeGallery;
import com.britenix.android.uniqlo.view.MyGallery;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends UniqloBaseActivity {
	
	private MyGallery gallery;
	private ImageView mPoints;
	private PrdBigImageAdapter prdAdapter;
	private List<Item_img> imgList = new ArrayList<Item_img>();
	LinearLayout close;

	
	@Override
	protected void process(Bundle savedInstanceState) {
		// Without the extra, the gallery stays empty and no dot bitmap is drawn.
		if(getIntent().getSerializableExtra("list")!=null){
			imgList.addAll(((BigImageContent)getIntent().getSerializableExtra("list")).getImgList());
			prdAdapter = new PrdBigImageAdapter(this, imgList);
			
			gallery.setAdapter(prdAdapter);
			// Highlights the first dot because the gallery starts at position 0. The last argument
			// is 10 dp converted to pixels, for example 20 at a density of 2.0.
			Bitmap bitmap = CustomHomeGallery.drawPoint(
					imgList.size(),
					0 % imgList.size(),
					this,
					R.drawable.dot_gray_02,
					R.drawable.dot_gray_01,
					(int)(10 * mDisplayMetrics.density));
			mPoints.setImageBitmap(bitmap);
		}
	}


	@Override
	protected void initPageView() {
		gallery = (MyGallery) findViewById(R.id.gallery);
		mPoints = (ImageView) findViewById(R.id.imageView_ponits);		
		close = (LinearLayout) findViewById(R.id.close);

	}


	@Override
	protected void initPageViewListener() {
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the newly selected position. Taking it modulo the list size keeps the
				// highlighted dot in range: position 7 with 5 images lights dot 2.
				Bitmap bitmap = CustomHomeGallery.drawPoint(
						imgList.size(),
						arg2 % imgList.size(),
						BigImageActivity.this,
						R.drawable.dot_gray_02,
						R.drawable.dot_gray_01,
						(int)(10 * mDisplayMetrics.density));
				mPoints.setImageBitmap(bitmap);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}


	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_bigimage;
	}


	@Override
	protected ITabBarHelper setTabBar() {
		// No tab bar is shown on this screen.
		return null;
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back closes the screen directly and reports the key as not consumed.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
			 return false;
		 }
		 return super.onKeyDown(keyCode, event);
	 }

	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
	}

}
