package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * Vertical SlidingDrawer that wraps its handle and content instead of needing an exact size, so it
 * can sit in a layout with wrap_content.
 */
public class WrapSlidingDrawer extends SlidingDrawer {

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View handle = getHandle();
		View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		// The content is offered at most what is left of the height beside the handle.
		int rest = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight(), 0),
						MeasureSpec.AT_MOST);
		content.measure(widthMeasureSpec, rest);
		int width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		int height = handle.getMeasuredHeight() + content.getMeasuredHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
