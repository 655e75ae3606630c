package com.britenix.android.uniqlo.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;

/**
 * Loading dialog built from a layout and a style. The layout is set in the constructor, so its
 * views can be looked up before show(); setMessage writes into its messageTv text view.
 */
public class CustomLoadingDialog extends Dialog {

	public CustomLoadingDialog(Context context, int layoutId, int style) {
		super(context, style);
		setContentView(layoutId);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		TextView messageTv = (TextView) findViewById(R.id.messageTv);
		if (messageTv != null) {
			messageTv.setText(message);
		}
	}
}
