/*
 * A TextView subclass that adds nothing beyond the constructor used when inflating from XML.
 */
package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
