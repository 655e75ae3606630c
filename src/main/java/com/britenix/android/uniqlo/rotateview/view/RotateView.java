package com.britenix.android.uniqlo.rotateview.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.britenix.android.uniqlo.activity.HomeActivity;

/**
 * Full-size screens side by side, turned like the faces of a cube: a screen leaving the middle
 * is rotated about its shared edge by up to the set angle. A sideways drag (when touch is on)
 * or rorateToScreen moves to a screen, and the listener hears each screen that becomes current.
 * With circulation on, moving past the last screen comes back to the first and the other way.
 */
public class RotateView extends ViewGroup {

	public interface RotateViewListener {
		void getRorateCurrentView(int item);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();
	private RotateViewListener listener;
	private HomeActivity parentActivity;
	private int currentScreen = -1;
	private int angle = 90;
	private boolean needCirculate, canTouch = true, dragging;
	private float downX, lastX;

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The home screen whose banner gallery keeps its own sideways swipes. */
	public void setParentActivity(HomeActivity activity) {
		parentActivity = activity;
	}

	public void setRoateAngle(int angle) {
		this.angle = angle;
	}

	public void setIsNeedCirculate(boolean needCirculate) {
		this.needCirculate = needCirculate;
	}

	public void setRotateViewListener(RotateViewListener listener) {
		this.listener = listener;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	/** Scrolls to screen whichScreen and tells the listener when the current screen changes. */
	public void rorateToScreen(int whichScreen) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		if (needCirculate) {
			whichScreen = (whichScreen % count + count) % count;
		} else {
			whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
		}
		boolean changed = whichScreen != currentScreen;
		currentScreen = whichScreen;
		// Before the width is known only the screen is set: the first layout scrolls to it.
		if (getWidth() > 0) {
			int dx = whichScreen * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
			invalidate();
		}
		if (changed && listener != null) {
			listener.getRorateCurrentView(whichScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (scroller.isFinished()) {
			scrollTo(Math.max(currentScreen, 0) * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/** Turns each screen by its distance from the middle, about the edge nearest the middle. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int width = getWidth();
		float part = width == 0 ? 0 : (child.getLeft() - getScrollX()) / (float) width;
		if (Math.abs(part) >= 1) {
			return false;
		}
		float pivotX = part > 0 ? child.getLeft() : child.getRight();
		camera.save();
		camera.rotateY(-angle * part);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-pivotX, -getHeight() / 2f);
		matrix.postTranslate(pivotX, getHeight() / 2f);
		canvas.save();
		canvas.concat(matrix);
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canTouch) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging
				&& Math.abs(ev.getX() - downX) > touchSlop
				&& (parentActivity == null || parentActivity.bannerGallery == null || !parentActivity.bannerGallery.isTouch)) {
			// A swipe on the banner gallery stays with the gallery.
			dragging = true;
			lastX = ev.getX();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canTouch) {
			return false;
		}
		onInterceptTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
			int max = (getChildCount() - 1) * getWidth();
			int x = getScrollX() + (int) (lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, max)), 0);
			lastX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (dragging) {
				// A third of the width is enough to turn to the neighbouring screen.
				float moved = downX - ev.getX();
				int target = Math.abs(moved) > getWidth() / 3 ? currentScreen + (moved > 0 ? 1 : -1) : currentScreen;
				rorateToScreen(target);
			}
			dragging = false;
		}
		return true;
	}
}
