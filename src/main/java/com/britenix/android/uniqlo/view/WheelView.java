package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing its WheelAdapter's texts around the current item. Drags and
 * flings scroll it, and it always settles on a whole item. Each change of the current item goes to
 * the OnWheelChangedListeners (old, new value).
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private int currentItem;
	/** Pixels the texts are moved off the current item; positive shows earlier items. */
	private int scrollingOffset;
	private boolean scrollingPerformed, touching;
	private int lastScrollY;
	private final int itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollingPerformed = true;
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Bounded so that the fling stops at the first or the last item.
				int last = adapter.getItemsCount() - 1;
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, scrollingOffset - currentItem * itemHeight,
						(last - currentItem) * itemHeight + scrollingOffset);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index at once; an index out of range is ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		scrollingOffset = 0;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Moves the texts by delta pixels; every whole item passed changes the current item. */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int moved = scrollingOffset / itemHeight;
		int pos = currentItem - moved;
		int clamped = Math.max(0, Math.min(pos, adapter.getItemsCount() - 1));
		if (clamped != pos) {
			// Past the first or last item the wheel stops there.
			moved = currentItem - clamped;
			scrollingOffset = moved * itemHeight;
		}
		int offset = scrollingOffset - moved * itemHeight;
		setCurrentItem(clamped);
		scrollingOffset = offset;
		invalidate();
	}

	/** Scrolls to the nearest whole item, or ends the scroll when it sits on one. */
	private void justify() {
		int delta = -scrollingOffset;
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			delta += scrollingOffset > 0 ? itemHeight : -itemHeight;
		}
		if (delta == 0) {
			scrollingPerformed = false;
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -delta, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scrollingPerformed) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(lastScrollY - y);
			lastScrollY = y;
			invalidate();
		} else if (!touching) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		int action = event.getAction();
		touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		gestureDetector.onTouchEvent(event);
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = adapter == null ? 0 : adapter.getMaximumLength();
		int width = (int) (paint.getTextSize() * Math.max(chars, 4)) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		float textShift = (paint.ascent() + paint.descent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; adapter != null && i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			String text = index >= 0 && index < adapter.getItemsCount() ? adapter.getItem(index) : null;
			if (text != null) {
				paint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
				canvas.drawText(text, getWidth() / 2f, centerY + scrollingOffset + i * itemHeight - textShift, paint);
			}
		}
		// Lines above and below the selected row.
		paint.setColor(0xFFCCCCCC);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
	}
}
