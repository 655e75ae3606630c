package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens laid side by side, each as wide as its own layout width: screen 0 is the left menu,
 * screen 1 the body. snapToScreen scrolls the given screen's left edge into view, so
 * snapToScreen(0) opens the menu and snapToScreen(1) closes it; a sideways drag does the same.
 */
public class SlidingMenuView extends ViewGroup {
	/** The screen shown, or being scrolled to. */
	public int mCurrentScreen = 1;
	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		if (scroller.isFinished() && mCurrentScreen < getChildCount()) {
			scrollTo(getChildAt(mCurrentScreen).getLeft(), 0);
		}
	}

	public void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		mCurrentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Before the width is known only the screen is set: the first layout scrolls to it.
		if (getWidth() > 0) {
			int dx = getChildAt(mCurrentScreen).getLeft() - getScrollX();
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	/** A drag past the slop opens the menu when it goes right and closes it when it goes left. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		onInterceptTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && dragging) {
			dragging = false;
			snapToScreen(ev.getX() > downX ? mCurrentScreen - 1 : mCurrentScreen + 1);
		}
		return true;
	}
}
