/*
 * A Dialog that shows the given view across the full width, with height wrapping its content, at
 * the bottom of the screen.
 */
package com.britenix.android.uniqlo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britenix.android.uniqlo.R;

public class DateDialog extends Dialog {
	String message;

	View.OnClickListener LeftBtnListener;
	View.OnClickListener rightBtnListener;
	View.OnClickListener confirmBtnListener;
	
	boolean hasTwoButton = false;

	public DateDialog(Activity context, View myView, int theme) {
		super(context, theme);
		this.setContentView(myView);

		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	/**
	 * The content view must contain leftBtn, and for the next method rightBtn, since both setters
	 * look them up in it.
	 */
	public void setLeftButtonListener(View.OnClickListener listener) {
		findViewById(R.id.leftBtn).setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		findViewById(R.id.rightBtn).setOnClickListener(listener);
	}

}
