package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer that wraps its handle and content instead of needing an exact size, so it can
 * sit in a layout with wrap_content.
 */
public class WrapSlidingDrawer extends SlidingDrawer {
	private final boolean vertical;

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		vertical = attrs == null || attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View handle = getHandle();
		View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int width, height;
		if (vertical) {
			content.measure(widthMeasureSpec, restSpec(heightMeasureSpec, handle.getMeasuredHeight()));
			height = handle.getMeasuredHeight() + content.getMeasuredHeight();
			width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		} else {
			content.measure(restSpec(widthMeasureSpec, handle.getMeasuredWidth()), heightMeasureSpec);
			width = handle.getMeasuredWidth() + content.getMeasuredWidth();
			height = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** What is left of spec beside the handle, offered at most. */
	private static int restSpec(int spec, int used) {
		return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? spec
				: MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(spec) - used, 0), MeasureSpec.AT_MOST);
	}
}
