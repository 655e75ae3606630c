/*
 * A ScrollView that decides whether each gesture is horizontal or vertical and then intercepts
 * only vertical ones. After DOWN, the first MOVE that passes the touch slop on either axis locks
 * the direction until UP or CANCEL. Once the lock is horizontal, moves are left to the children;
 * once it is vertical, later moves are intercepted.
 */
package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class MyScrollView extends ScrollView {
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1; // 纵向
	private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
	private int mTouchState = TOUCH_STATE_REST;
	// 移动摇杆为上一次的X值
	private float mLastMotionX;
	// 移动摇杆为上一次的Y值
	private float mLastMotionY;
	// 手机屏幕滑动时能识别的最小距离
	private int mTouchSlop;

	public MyScrollView(Context context) {
		super(context);
		init();
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Of the values looked up here, only the scaled touch slop is kept.
	 */
	private void init() {
		new Scroller(getContext());
		// 取得滑动的距离，并判断滑动时是否为横向滑动
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);

		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * The motion event will be intercepted when vertical scrolling event
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// After the lock is set, the answer for the rest of the gesture is fixed.
			if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
				return false;
			}else if(mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
				return true;
			}
			final float x = ev.getX();
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			final boolean xMoved = xDiff > mTouchSlop;

			final float y = ev.getY();
			final int yDiff = (int) Math.abs(y - mLastMotionY);
			final boolean yMoved = yDiff > mTouchSlop;

			// With a slop of 16, dx 20 and dy 10 lock horizontal; dx 20 and dy 25 lock vertical;
			// equal distances favour horizontal.
			if (xMoved || yMoved) {
				if (xMoved) {
					if (xDiff >= yDiff) {
						mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
					}
					// The last point moves only once an axis passes the slop, so smaller moves are
					// measured from the DOWN point.
					mLastMotionX = x;
				}
				if (yMoved) {
					if (yDiff > xDiff) {
						mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
					}
					mLastMotionY = y;
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			mTouchState = TOUCH_STATE_REST;
			mLastMotionY = ev.getY();
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		// super is never called, so the ScrollView's own interception never takes a gesture, and
		// the MOVE that sets the vertical lock is not intercepted itself.
		return false;
	}
}
