package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevan.common.bitmap.utils.ykBitmapUtils;

/**
 * Image cell of the waterfall list, carrying the FlowTag it was made for.
 */
public class FlowView extends ImageView {
	private FlowTag flowTag;

	/** fb is the screen's bitmap loader; the screen loads the image itself. */
	public FlowView(Context context, ykBitmapUtils fb) {
		super(context);
	}

	public void setFlowTag(FlowTag flowTag) {
		this.flowTag = flowTag;
	}
}
