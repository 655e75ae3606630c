package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page gallery of the product and outfit screens; it flips one page per fling like the
 * auto gallery's.
 */
public class MyGallery extends com.britenix.android.uniqlo.autogallery.MyGallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
