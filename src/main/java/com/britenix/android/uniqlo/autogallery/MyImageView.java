package com.britenix.android.uniqlo.autogallery;

import android.content.Context;
import android.widget.ImageView;

/**
 * Gallery page image sized to the box it is made with (a pixel size, or MATCH_PARENT /
 * WRAP_CONTENT), showing its bitmap whole and centred in it.
 */
public class MyImageView extends ImageView {
	private final int boxWidth, boxHeight;

	public MyImageView(Context context, int width, int height) {
		super(context);
		boxWidth = width;
		boxHeight = height;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(boxSpec(widthMeasureSpec, boxWidth), boxSpec(heightMeasureSpec, boxHeight));
	}

	/** A pixel box caps the parent's offer; a negative box leaves it unchanged. */
	private static int boxSpec(int spec, int box) {
		if (box < 0) {
			return spec;
		}
		int size = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? box
				: Math.min(box, MeasureSpec.getSize(spec));
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}
}
