/*
 * A ScrollView that, while HomeActivity.mCurrentScreen is 1, hands any touch falling on the
 * still-visible part of the host activity's banner gallery straight to that gallery and does not
 * intercept it; all other touches get normal ScrollView interception. setParentActivity must be
 * called before touches arrive, since the host is read on every event.
 */
package com.britenix.android.uniqlo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.MallActivity;

public class CustomScrollView extends ScrollView {

	Activity activity;

	public CustomScrollView(Context context) {
		super(context);

	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public void setParentActivity(Activity activity) {
		this.activity = activity;

	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int intAction = ev.getAction();
		float ev_y = ev.getY();
		// The host is treated as MallActivity only on an exact class match; any other host is cast
		// to HomeActivity.
		if(activity.getClass().equals(MallActivity.class)){
			int layoutViewY = ((MallActivity) activity).bannerGallery.getHeight();
			((MallActivity) activity).homeCenterScrollViewY = ((MallActivity) activity).homeCenterScrollView.getScrollY();

			if (HomeActivity.mCurrentScreen == 1) {
				// With a banner 300 pixels tall and the page scrolled by 100, touches with y
				// between 0 and 200 go to the banner.
				if (ev_y > 0 && ev_y < layoutViewY - ((MallActivity) activity).homeCenterScrollViewY
						&& layoutViewY - ((MallActivity) activity).homeCenterScrollViewY >= 0) {
						((MallActivity) activity).bannerGallery.requestFocus();
						((MallActivity) activity).bannerGallery.dispatchTouchEvent(ev);
						intercepted = false;
						return intercepted;
				}
			}
		}else{
			int layoutViewY = ((HomeActivity) activity).bannerGallery.getHeight();
			((HomeActivity) activity).homeCenterScrollViewY = ((HomeActivity) activity).homeCenterScrollView.getScrollY();

			if (HomeActivity.mCurrentScreen == 1) {
				if (ev_y > 0 && ev_y < layoutViewY - ((HomeActivity) activity).homeCenterScrollViewY
						&& layoutViewY - ((HomeActivity) activity).homeCenterScrollViewY >= 0) {
					((HomeActivity) activity).bannerGallery.requestFocus();
					((HomeActivity) activity).bannerGallery.dispatchTouchEvent(ev);
					intercepted = false;
					return intercepted;
				}
			}
		}
		

		switch (intAction) {
		default:
			intercepted = super.onInterceptTouchEvent(ev);
			break;
		}
		return intercepted;

	}
}
