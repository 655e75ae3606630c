/*
 * Draws a vertical list of city rows from bitmaps and text, and turns a tap on a row into a
 * callback to the hosting CityListActivity. The owner must call setBrandList and set the public
 * width, height and imageOrword before the view is drawn. A row is drawn and hit-tested only when
 * imageOrword is 2. Touch handling uses the shared fields x, y and cityBean across events.
 */
package com.britenix.android.uniqlo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.CityListActivity;
import com.britenix.android.uniqlo.bean.CityArrayListBean;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class CityListView extends View{
	public static final int margin_h = 20;
	public static final int margin_v = 20;
	public static final int icon_margin_h = 15;
	public static final int icon_margin_v = 15;
	public static final int icon_weith = 118;
	public static final int icon_height = 122;
	public static final int wordSize = 25;
	private int size;
	float x;
	float y;

	public int width;
	public int height;
	public int imageOrword;
	public int location;
	private ArrayList<CityArrayListBean> cityList;
	private CityArrayListBean cityBean;

	private CityListActivity context;
	public CityListView(Context context, AttributeSet att){
		super(context,att);
		// The cast fails with ClassCastException unless the view is inflated inside a
		// CityListActivity.
		this.context = (CityListActivity)context;
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.translate(0, 0);
		Paint paint = new Paint();
		//设置锯齿消除
		paint.setAntiAlias(true) ;
		paint.setTextSize(15 * UniqloTools.getDensity(context));
		paint.setColor(Color.RED);
		if (imageOrword == 2){
			// Rows are 45 * density pixels tall. With density 2, row 3 starts at y = 270 and its
			// text baseline is 60 + 270 = 330. A null list throws here, so setBrandList must come
			// first.
			for (int i = 0; i < cityList.size(); i ++) {
				if(cityList.size() == 1) {
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bar_sigle),
							5, 0, paint);
				}else if(i == 0) {

					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bar_white_top),
							5, 0, paint);

				}else if(i == cityList.size() - 1){
					// The last row and the middle rows draw a gray divider at the row top, then
					// their bar one pixel lower so it does not cover the line.
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.line_gray),
							5, i * (45*UniqloTools.getDensity(context)), paint);
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bar_white_down),
							5, i * (45*UniqloTools.getDensity(context)) + 1, paint);

				}else{
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.line_gray),
							5, i * (45*UniqloTools.getDensity(context)), paint);
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bar_white_middle),
							5, i * (45*UniqloTools.getDensity(context)) + 1, paint);

				}
				if(cityList.get(i).isOnclick) {//选中状态
					paint.setColor(0xFF595758);
					canvas.drawText(cityList.get(i).cityName, 21, 30 * UniqloTools.getDensity(context)+i * (45*UniqloTools.getDensity(context)), paint) ;
				}else {
					paint.setColor(0xFF595758);
					canvas.drawText(cityList.get(i).cityName, 21, 30 * UniqloTools.getDensity(context)+i * (45*UniqloTools.getDensity(context)), paint) ;
				}
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: the view is exactly width by height, so both stay 0 until
		// the owner sets them.
		setMeasuredDimension(width, height);  
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			y = ev.getY();
			if (imageOrword == 2){
				for (int i = 0; i < size; i++) {
					// The right bound divides before multiplying: width 400 gives 400/4*3 = 300,
					// times density 2 = 600. The loop stops at the first matching row, even when
					// its element is null.
					if (x < width/4*3*UniqloTools.getDensity(context)&& y > i*(45*UniqloTools.getDensity(context)) && y < (i+1)*(45*UniqloTools.getDensity(context))){
						if (cityList.get(i) != null) {
							cityList.get(i).isOnclick = true;
							cityBean = cityList.get(i);
							this.invalidate();
						}
						break;
					}
				}
			} 
			break;

		// A lift after a kept selection fires the activity callback with the row's name and id,
		// then clears the selection and redraws.
		case MotionEvent.ACTION_UP:

			if (cityBean != null) {
				cityBean.isOnclick = false;
				context.callBack(cityBean.cityName, cityBean.cityId);
				cityBean = null;
				invalidate();
			}

			x = ev.getX();
			y = ev.getY();


			break;
		case MotionEvent.ACTION_MOVE:
			float newY = ev.getY() ; 
			//Y方向上的范围，超出就取消事件
			if(newY - y > 40 || newY - y < -40) {
				if (cityBean != null) {
					cityBean.isOnclick = false;
					cityBean = null;
					invalidate();
				}
			} else {
				if (cityBean != null)
					invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (cityBean != null) {
				cityBean.isOnclick = false;
				cityBean = null;
				invalidate();
			}
			break;

		// The flag is cleared but cityBean is kept, so a later up event still fires the callback
		// for that row.
		case MotionEvent.ACTION_OUTSIDE:
			if (cityBean != null) {
				cityBean.isOnclick = false;
				invalidate();
			}
			break;
		}
		// Every event is consumed, which keeps the rest of a gesture coming to this view after the
		// down event.
		return true;
	}

	public void setBrandList(ArrayList<CityArrayListBean> cityList){
		// The size is taken once: touch hit-testing uses this count, while onDraw reads the live
		// list size.
		this.size = cityList.size();
		this.cityList = cityList;
	}

	public static interface CallBack {
		void callBack(String cityName, String cityId);
	}

}
