package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevan.common.bitmap.utils.ykBitmapUtils;

/**
 * Image cell of the waterfall list. It keeps its FlowTag and the bitmap loader, so reload() can
 * show the tag's image again after the bitmap was dropped.
 */
public class FlowView extends ImageView {
	private final ykBitmapUtils fb;
	private FlowTag flowTag;

	public FlowView(Context context, ykBitmapUtils fb) {
		super(context);
		this.fb = fb;
	}

	public FlowTag getFlowTag() {
		return flowTag;
	}

	public void setFlowTag(FlowTag flowTag) {
		this.flowTag = flowTag;
	}

	/** Loads the tag's image into this view again. */
	public void reload() {
		if (fb != null && flowTag != null && flowTag.getFilePath() != null) {
			fb.display(this, flowTag.getFilePath());
		}
	}
}
