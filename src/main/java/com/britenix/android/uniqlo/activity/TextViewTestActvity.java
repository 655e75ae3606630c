/*
 * Displays a MyView, built with red and a fixed array of three integer pairs, as the whole
 * content, without a layout resource.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.lanvevan.common.bitmap.utils.MyView;

public class TextViewTestActvity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[][] positionList = {{0, 303}, {6, 306}, {6, 300}};
        MyView gview = new MyView(this, Color.RED, positionList);
        setContentView(gview);
	}
	
}
