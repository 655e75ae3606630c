/*
 * Builds a dialog from a layout supplied by the caller and sets its window to a fixed,
 * density-scaled width, centered on screen. The layout must contain the button and text ids that
 * the setters look up. Each setter finds its view again on every call and sets it directly, so any
 * call made before show() is still applied.
 */
package com.britenix.android.uniqlo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;

public class CustomDialog extends Dialog {
	String message ;
	View.OnClickListener confirmBtnListener ;
	View.OnClickListener LeftBtnListener ;
	View.OnClickListener rightBtnListener ;
	boolean hasTwoButton = false ;
	
	private int default_width = 278 ;
	
	public CustomDialog(Context context, int resourceId, int style, boolean hasTwoButton) {
		super(context, style);
		setContentView(resourceId) ;
		// The flag shows or hides closeBtn, so setRightButtonListener only matters when it is
		// true.
		if(hasTwoButton)
			this.findViewById(R.id.closeBtn).setVisibility(View.VISIBLE) ;
		else
			this.findViewById(R.id.closeBtn).setVisibility(View.GONE) ;
		Window dialogWindow = getWindow();      
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();      
	    
	    float density = getDensity(context) ;
	    
	    // The cast truncates: 278 * 1.5 gives 417 px, and 278 * 3 gives 834 px.
	    lp.width = (int) (default_width * density);  // 宽度 
	    lp.gravity = Gravity.CENTER ;
	    dialogWindow.setAttributes(lp); 
	}
	
	private float getDensity(Context context) {
		Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density ;
	}
	
	/**
	 * Only the field changes; the window width is computed once in the constructor, so calling
	 * this afterward does not resize the window.
	 */
	public void setWidth(int width) {
		default_width = width ;
	}
	
	public void setHeight(int height) {
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		// This targets confirmBtn, as setConfirmListener does, so whichever of the two is called
		// last keeps the button.
		this.findViewById(R.id.confirmBtn).setOnClickListener(listener) ;
	}
	
	public void setRightButtonListener(View.OnClickListener listener) {
		this.findViewById(R.id.closeBtn).setOnClickListener(listener) ;
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
		this.findViewById(R.id.confirmBtn).setOnClickListener(listener) ;
	}
	
	public void setConfirmButtonText(String title) {
		((Button) this.findViewById(R.id.confirmBtn)).setText(title) ;
	}
	
	/**
	 * The lookup uses leftBtn, a different id from the confirmBtn that setLeftButtonListener uses;
	 * a layout without leftBtn throws a NullPointerException here.
	 */
	public void setLeftButtonText(String title) {
		((Button) this.findViewById(R.id.leftBtn)).setText(title) ;
	}
	
	public void setMessage(String message) {
		((TextView)this.findViewById(R.id.messageTv)).setText(message) ;
	}
	
}
