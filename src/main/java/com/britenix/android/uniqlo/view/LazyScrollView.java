package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView of the waterfall list that tells its OnScrollListener about every scroll, reaching
 * the top or the bottom, and the finger leaving the screen.
 */
public class LazyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onAutoScroll(int l, int t, int oldl, int oldt);

		void up();
	}

	private OnScrollListener onScrollListener;

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/** The scrolled content: the only child, or null before it is added. */
	public View getView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		View view = getView();
		if (t <= 0) {
			onScrollListener.onTop();
		} else if (view != null && view.getMeasuredHeight() <= t + getHeight()) {
			onScrollListener.onBottom();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && onScrollListener != null) {
			onScrollListener.up();
		}
		return super.onTouchEvent(ev);
	}
}
