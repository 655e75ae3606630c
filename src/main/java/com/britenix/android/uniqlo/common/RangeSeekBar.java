/*
 * Custom view for picking a numeric range with two thumbs on one track. Positions are kept
 * normalised from 0 to 1 and converted to and from values only at the API edges: valueToNorm for
 * setters, toValue for getters. Touch DOWN picks the nearer thumb, MOVE drags it and notifies the
 * change listener, and UP or CANCEL releases it and notifies the complete listener. Drawing and
 * hit testing share toScreen, so the track runs from one thumb radius inside each edge.
 */
package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的区间选择条：两个滑块分别给出所选区间的最小值和最大值（absoluteMin 到 absoluteMax 之间）。
 * 拖动中回调 OnRangeSeekBarChangeListener，松手时回调 OnRangeSeekBarCompleteListener。
 */
public class RangeSeekBar<T extends Number> extends View {
	private final T absoluteMin;
	/**
	 * Both bounds are kept as doubles for the maths. absoluteMin is also kept in its own type so
	 * toValue can tell Integer from other number types.
	 */
	private final double absMin, absMax;
	/** 选中区间，归一化到 0..1 */
	private double normMin = 0d, normMax = 1d;
	private final float lineHeight, thumbRadius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 正在拖动的滑块：0 无，1 最小值，2 最大值 */
	private int pressedThumb = 0;
	private OnRangeSeekBarChangeListener<T> changeListener;
	private OnRangeSeekBarCompleteListener<T> completeListener;

	/** lineHeight：横条粗细（像素），滑块半径为它的 2.5 倍 */
	public RangeSeekBar(T absoluteMin, T absoluteMax, float lineHeight, Context context) {
		super(context);
		this.absoluteMin = absoluteMin;
		this.absMin = absoluteMin.doubleValue();
		this.absMax = absoluteMax.doubleValue();
		this.lineHeight = lineHeight;
		// Example: a lineHeight of 4 px gives a thumb radius of 10 px, so the track is inset by 10
		// px at each end.
		this.thumbRadius = lineHeight * 2.5f;
	}

	public T getSelectedMinValue() {
		return toValue(normMin);
	}

	public T getSelectedMaxValue() {
		return toValue(normMax);
	}

	public void setSelectedMinValue(T value) {
		// Clamped against the other thumb, so the minimum can never pass the maximum, here or
		// while dragging.
		normMin = Math.min(valueToNorm(value), normMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normMax = Math.max(valueToNorm(value), normMin);
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.changeListener = listener;
	}

	public void setCompleteListener(OnRangeSeekBarCompleteListener<T> listener) {
		this.completeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit from the parent, the view asks for 20 thumb radii, which is 200 px
		// for a 10 px radius.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
		// Height is one thumb diameter plus vertical padding, rounded up so the circles are not
		// clipped.
		setMeasuredDimension(width, (int) Math.ceil(thumbRadius * 2 + getPaddingTop() + getPaddingBottom()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		// The grey track spans the full travel range. The red bar drawn next covers only the
		// selected part.
		canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
		paint.setColor(Color.rgb(0xE6, 0x00, 0x12));
		canvas.drawRect(toScreen(normMin), cy - lineHeight / 2, toScreen(normMax), cy + lineHeight / 2, paint);
		drawThumb(canvas, toScreen(normMin), cy, pressedThumb == 1);
		drawThumb(canvas, toScreen(normMax), cy, pressedThumb == 2);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.LTGRAY : Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(x, cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 取离触点较近的滑块；两个滑块重合在右端时取最小值滑块，便于向左拖
			float dMin = Math.abs(x - toScreen(normMin));
			float dMax = Math.abs(x - toScreen(normMax));
			// A touch more than two radii from both thumbs is not claimed, so the parent can still
			// handle it.
			if (Math.min(dMin, dMax) > thumbRadius * 2) {
				return false;
			}
			// The nearer thumb wins. On an exact tie with both thumbs at the right end (normMin at
			// 1), the min thumb is taken, since the max thumb could not move right anyway. Any
			// other tie picks the max thumb.
			pressedThumb = (dMin < dMax || (dMin == dMax && normMin >= 1d)) ? 1 : 2;
			// Stops a scrolling parent from taking over the gesture while a thumb is dragged.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb == 0) {
				return false;
			}
			double norm = screenToNorm(x);
			if (pressedThumb == 1) {
				// The dragged thumb stops at the other one instead of crossing it.
				normMin = Math.min(norm, normMax);
			} else {
				normMax = Math.max(norm, normMin);
			}
			invalidate();
			if (changeListener != null) {
				changeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb == 0) {
				return false;
			}
			// Cleared before the listener runs, so the thumb redraws as not pressed and later MOVE
			// events are ignored until the next DOWN.
			pressedThumb = 0;
			invalidate();
			if (completeListener != null) {
				completeListener.OnRangeSeekBarComplete(this, getSelectedMinValue(), getSelectedMaxValue());
			}
			return true;
		}
		return false;
	}

	private float toScreen(double norm) {
		// Example: width 220 and radius 10 map norm 0.5 to 10 + 0.5 × 200 = 110.
		return (float) (thumbRadius + norm * (getWidth() - 2 * thumbRadius));
	}

	private double screenToNorm(float screenX) {
		float width = getWidth() - 2 * thumbRadius;
		// Reverses toScreen and clamps to 0..1, so dragging beyond either end pins the thumb
		// there. Before layout, when the usable width is not positive, it returns 0.
		return width <= 0 ? 0d : Math.min(1d, Math.max(0d, (screenX - thumbRadius) / width));
	}

	private double valueToNorm(T value) {
		// Out-of-range values are clamped to 0..1. Equal bounds give 0, which avoids dividing by
		// zero.
		return absMax == absMin ? 0d : Math.min(1d, Math.max(0d, (value.doubleValue() - absMin) / (absMax - absMin)));
	}

	/** 归一化位置换回数值：absoluteMin 为 Integer 时四舍五入为 Integer，否则为 Double */
	@SuppressWarnings("unchecked")
	private T toValue(double norm) {
		// Example: bounds 0 and 500 with norm 0.25 give 125. For Integer bounds, a raw 124.6
		// rounds to 125.
		double v = absMin + norm * (absMax - absMin);
		return (T) (absoluteMin instanceof Integer ? (Number) (int) Math.round(v) : (Number) v);
	}

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	public interface OnRangeSeekBarCompleteListener<T> {
		void OnRangeSeekBarComplete(RangeSeekBar<?> bar, T minValue, T maxValue);
	}
}
