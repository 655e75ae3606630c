package com.britenix.android.uniqlo.autogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of full-screen pages: a fling moves exactly one page, to the left or to the right,
 * instead of sliding past several.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right shows the previous page, moving left the next one.
		boolean toLeft = e1 != null && e2 != null ? e2.getX() > e1.getX() : velocityX > 0;
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
