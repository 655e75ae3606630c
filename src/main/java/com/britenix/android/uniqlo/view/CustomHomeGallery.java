/*
 * A looping horizontal banner that cycles adapter positions through three full-size LinearLayout
 * slots used in rotation. The slot at viewNumber shows position; the slot before it holds the
 * previous position and the slot after it holds the next, and getViewOffset places them one width
 * plus padding to either side by scrolling each slot's content. A drag shifts all three slots
 * together. On release, processScrollSnap picks a direction from how far the drag went and
 * processGesture moves position, refills the slot that wrapped round, notifies ItemChange and
 * starts ScrollAnimation to settle the offsets back to zero. A Timer posts to a Handler so that
 * moveNext runs on the handler's thread.
 */
package com.britenix.android.uniqlo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.TopicList;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The anonymous Handler keeps a reference to this view; onDetachedFromWindow removes its pending
 * messages.
 */
@SuppressLint("HandlerLeak")
public class CustomHomeGallery extends FrameLayout {

	/**
	 * point for scrollview
	 * */
	public int directionForScrollView = 1;

	/**
	 * True from onDown until the finger lifts or processGesture runs; while this or isDragging is
	 * set, ScrollAnimation stops asking for frames.
	 */
	public boolean isTouch = false;

	/**
	 * Set by the first onScroll of a drag, so the drag's start time and offset are recorded only
	 * once.
	 */
	private boolean isDragging = false;

	/**
	 * The snap threshold is width minus width times this ratio, so at 0.5 a drag must pass half
	 * the width to change item.
	 */
	private float snapBorderRatio = 0.5f;

	/**
	 * Gap in pixels between neighbouring slots.
	 */
	private int paddingWidth = 5;

	/**
	 * Time in milliseconds when the current drag began, used to cap drag speed.
	 */
	private long scrollTimeamp = 0;

	/**
	 * Scroll X of the current slot when the drag began; each onScroll adds its delta to this
	 * value, not to the last offset.
	 */
	private float curretnOffset = 0;

	/**
	 * Milliseconds for the snap animation; it also sets the drag speed cap of one width per this
	 * duration.
	 */
	private int animationDuration = 500;

	private int width = 0;

	/**
	 * Last valid adapter index, not the item count; both position helpers wrap within 0..length.
	 */
	private int length = 0;

	/**
	 * Set to 1 to go to the previous item, -1 for the next and 0 to stay; processGesture resets it
	 * to 0.
	 */
	private int direction = 0;

	/**
	 * Adapter position of the item shown in the current slot.
	 */
	private int position = 0;

	/**
	 * Index 0..2 of the slot showing position.
	 */
	private int viewNumber = 0;

	private Context context;

	private GestureDetector galleryGestureDetector;

	private ScrollAnimation scrollAnimation;

	private Interpolator interpolator;

	private SingleView[] singleView;

	private Adapter adapter;

	/**
	 * processGesture does nothing until this listener is set, so neither swipes nor the timer
	 * change the item without it.
	 */
	ItemChange ic;
	OnItemClick itemClick;

	private Timer timer;

	public CustomHomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// Slots are added to the frame in the order 0, 1, 2 and are then only reused, never
		// replaced.
		singleView = new SingleView[3];
		singleView[0] = new SingleView(0, this);
		singleView[1] = new SingleView(1, this);
		singleView[2] = new SingleView(2, this);

		galleryGestureDetector = new GestureDetector(
				new GalleryGestureDetector());

		scrollAnimation = new ScrollAnimation();

		interpolator = AnimationUtils.loadInterpolator(context,
				android.R.anim.decelerate_interpolator);

		// auto-advance the gallery
		timer = new Timer();
		// The first auto-advance comes 2 s after construction, then one every 2 s.
		timer.schedule(new AutoMove(), 2000, 2000);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The width is stored on every layout because offsets, the snap threshold and the drag
		// clamp all depend on it.
		width = r - l;

		// After a size change every slot is moved to its rest place with no drag offset.
		if (changed) {
			singleView[0].setOffset(0, 0, viewNumber);
			singleView[1].setOffset(0, 0, viewNumber);
			singleView[2].setOffset(0, 0, viewNumber);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector runs first so that onDown, onScroll and onFling have updated the flags
		// before the release is handled here.
		boolean returnValue = galleryGestureDetector.onTouchEvent(event);

		// ---------------------手势------
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			xPre = event.getX();
		}

		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			float xNow = event.getX();
			// A release within MIN_MOVE pixels of the down point counts as a tap on the current
			// position.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(xNow - xPre) <= MIN_MOVE) {
				if (itemClick != null) {
					itemClick.click(position);
				}
			} else {
				// This only cancels the timer, leaving timer null so that a new Timer is created
				// below.
				resumeScrolling();
			}

			// If no fling already moved the gallery, the drag either snaps to a neighbour or
			// animates back to the current item.
			if (isTouch || isDragging) {
				processScrollSnap();
				processGesture();
			}
			isTouch = false;
			if (timer == null) {
				timer = new Timer();
			}
			// After a release, auto-advance resumes 5 s later and repeats every 5 s.
			timer.schedule(new AutoMove(), 5000, 5000);
		}

		return returnValue;
	}

	private float xPre;

	/**
	 * Pixel distance that separates a tap from a swipe, both here and in the gesture listener.
	 */
	private final int MIN_MOVE = 30;

	/**
	 * Timer tasks run on the Timer's own thread, so the move is posted here to run where the views
	 * can be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			moveNext();
		}
	};

	private class AutoMove extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Resets to position 0 in slot 0 and fills all three slots before placing them at rest.
	 */
	public void setAdapter(Adapter object) {
		adapter = object;

		if (adapter == null) {
			length = 0;
		} else {
			length = adapter.getCount();
			// Turns the count into the last index; a count of 0 or 1 both give 0.
			length = length == 0 ? 0 : length - 1;
		}

		position = 0;
		viewNumber = 0;
		// Slot 0 gets position 0, slot 1 gets the next position and slot 2 gets the previous one,
		// which is length.
		singleView[viewNumber].recycleView(position);
		singleView[getNextViewNumber(viewNumber)]
				.recycleView(getNextPosition(position));
		singleView[getPrevViewNumber(viewNumber)]
				.recycleView(getPrevPosition(position));

		singleView[0].setOffset(0, 0, viewNumber);
		singleView[1].setOffset(0, 0, viewNumber);
		singleView[2].setOffset(0, 0, viewNumber);
	}

	/**
	 * With length 4, the position before 0 is 4.
	 */
	private int getPrevPosition(int currentPosition) {
		int prevPosition = currentPosition - 1;

		if (prevPosition < 0) {
			prevPosition = length;
		}

		return prevPosition;
	}

	/**
	 * With length 4, the position after 4 is 0.
	 */
	private int getNextPosition(int currentPosition) {
		int nextPosition = currentPosition + 1;

		if (nextPosition > length) {
			nextPosition = 0;
		}

		return nextPosition;
	}

	private int getPrevViewNumber(int viewNumber) {
		return viewNumber == 0 ? 2 : viewNumber - 1;
	}

	private int getNextViewNumber(int viewNumber) {
		return viewNumber == 2 ? 0 : viewNumber + 1;
	}

	/**
	 * Gives the scroll X that places a slot relative to the current one; with width 720 the
	 * previous slot gets 725, the next slot gets -725 and the current slot gets 0.
	 */
	public int getViewOffset(int viewNumber, int currentViewNumber) {
		int value = 0;

		value = width + paddingWidth;

		// The previous slot keeps the positive value, which moves its content one step to the
		// left.
		if (viewNumber == getPrevViewNumber(currentViewNumber)) {

		} else if (viewNumber == getNextViewNumber(currentViewNumber)) {
			value *= -1;
		} else {
			value = 0;
		}

		return value;
	}

	public void movePrevious() {
		direction = 1;
		processGesture();
	}

	public void moveNext() {
		direction = -1;
		processGesture();
	}

	/**
	 * Exceptions are caught and printed, so a failing listener or adapter leaves the gallery where
	 * it is.
	 */
	private void processGesture() {
		try {
			if (ic != null) {
				int newViewNumber = viewNumber;
				int reloadViewNumber = 0;
				int reloadPosition = 0;

				isTouch = false;
				isDragging = false;

				// Going back from slot 1 makes slot 0 current, and slot 2 is refilled with the
				// position before the new one.
				if (direction > 0) {
					newViewNumber = getPrevViewNumber(viewNumber);
					position = getPrevPosition(position);
					reloadViewNumber = getNextViewNumber(viewNumber);
					reloadPosition = getPrevPosition(position);
				}

				if (direction < 0) {
					newViewNumber = getNextViewNumber(viewNumber);
					position = getNextPosition(position);
					reloadViewNumber = getPrevViewNumber(viewNumber);
					reloadPosition = getNextPosition(position);
				}

				ic.change(position);

				// With direction 0 no slot is refilled and the animation only brings the current
				// slot back to rest.
				if (newViewNumber != viewNumber) {
					viewNumber = newViewNumber;
					singleView[reloadViewNumber].recycleView(reloadPosition);
				}

				singleView[viewNumber].requestFocus();

				scrollAnimation.initAnimation(viewNumber);
				startAnimation(scrollAnimation);

				direction = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only sets direction; the caller then runs processGesture. With width 720 the threshold is
	 * 360, so an offset of 400 selects the next item and -400 the previous.
	 */
	void processScrollSnap() {
		float rollEdgeWidth = width * snapBorderRatio;
		int rollOffset = width - (int) rollEdgeWidth;
		int currentOffset = singleView[viewNumber].getCurrentOffset();

		if (currentOffset <= rollOffset * -1) {
			direction = 1;
		}

		if (currentOffset >= rollOffset) {
			direction = -1;
		}
	}

	private class GalleryGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Touching stops the auto-advance; onTouchEvent starts it again on release.
			stopScrolling();
			isTouch = true;
			direction = 0;

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			direction = 0;

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			direction = 0;
			// A long press clears any direction and animates back to the current item.
			processGesture();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (e1 == null || e2 == null) {
				return false;
			}

			if (e2.getAction() != MotionEvent.ACTION_MOVE) {
				return false;
			}

			if (e1.getX() - e2.getX() > MIN_MOVE) {
				directionForScrollView = -1;
			}
			if (e2.getX() - e1.getX() > MIN_MOVE) {
				directionForScrollView = 1;
			}

			// The first onScroll of a drag records its start time and offset.
			if (isDragging != true) {
				isTouch = true;
				isDragging = true;
				direction = 0;
				scrollTimeamp = System.currentTimeMillis();
				curretnOffset = singleView[viewNumber].getCurrentOffset();
			}

			// 最大移动值
			float maxScrollDelta = 0;
			// 当前移动值 包含方向
			float scrollDelta = 0;
			// 两个时间差 秒数
			float timeDelta = (System.currentTimeMillis() - scrollTimeamp) / 1000F;

			// With width 720 and 0.1 s elapsed, the cap is 720 / 0.5 * 0.1 = 144 pixels.
			maxScrollDelta = (width / (animationDuration / 1000F)) * timeDelta;

			scrollDelta = e1.getX() - e2.getX();

			if (scrollDelta < maxScrollDelta * -1) {
				scrollDelta = maxScrollDelta * -1;
			}
			if (scrollDelta > maxScrollDelta) {
				scrollDelta = maxScrollDelta;
			}
			// The offset is measured from the start of the drag, so the content follows the finger
			// up to the speed cap.
			int offset = Math.round(curretnOffset + scrollDelta);

			// The drag can move by at most one full width either way.
			if (offset >= width) {
				offset = width;
			}
			if (offset <= width * -1) {
				offset = width * -1;
			}

			singleView[0].setOffset(offset, 0, viewNumber);
			singleView[1].setOffset(offset, 0, viewNumber);
			singleView[2].setOffset(offset, 0, viewNumber);

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A horizontal fling of more than MIN_MOVE pixels moves to the next or previous item
			// at once.
			if (e1.getX() - e2.getX() > MIN_MOVE) {
				directionForScrollView = -1;
				moveNext();
			}
			if (e2.getX() - e1.getX() > MIN_MOVE) {
				directionForScrollView = 1;
				movePrevious();
			}

			return false;
		}
	}

	/**
	 * Cancels the timer and sets it to null, which onTouchEvent and onAttachedToWindow use as the
	 * sign to create a new one.
	 */
	public void stopScrolling() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void resumeScrolling() {
		stopScrolling();
	}

	/** Set when a detach stopped the auto-advance, so that the next attach starts it again. */
	private boolean stoppedByDetach = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (stoppedByDetach && timer == null) {
			timer = new Timer();
			timer.schedule(new AutoMove(), 2000, 2000);
		}
		stoppedByDetach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Records whether auto-advance was running so that onAttachedToWindow starts it only in
		// that case.
		stoppedByDetach = timer != null;
		stopScrolling();
		// Drops a move that was posted but not yet run.
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	/**
	 * Used only for its frame callbacks: it scrolls the slots and leaves the Transformation
	 * untouched, so the frame itself is not moved.
	 */
	private class ScrollAnimation extends Animation {
		private boolean isRunning = false;
		private int currentView = 0;
		private int initialOffset = 0;
		private int targetOffset = 0;
		private int distance = 0;

		public void initAnimation(int view) {
			if (currentView != view) {
				if (isRunning) {
					// If the current slot changes while an animation runs, the slots are first set
					// to that animation's target when flip equals distanceFlip.
					int flip = view == getPrevViewNumber(currentView) ? 1 : -1;
					int distanceFlip = distance < 0 ? 1 : -1;

					if (flip == distanceFlip) {
						singleView[0].setOffset(targetOffset, 0, currentView);
						singleView[1].setOffset(targetOffset, 0, currentView);
						singleView[2].setOffset(targetOffset, 0, currentView);
					}
				}

				currentView = view;
			}

			initialOffset = singleView[currentView].getCurrentOffset();
			targetOffset = getViewOffset(currentView, currentView);
			// The target is always 0, because the current slot rests with no offset, so distance
			// is just the negated start offset.
			distance = targetOffset - initialOffset;

			setDuration(animationDuration);
			setInterpolator(interpolator);

			isRunning = true;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			float time = interpolatedTime > 1 ? 1 : interpolatedTime;
			int offset = initialOffset + (int) (distance * time);

			for (int index = 0; index < 3; index++) {
				// When the slot already rests at 0, no frame moves the slots.
				if (distance != 0) {
					singleView[index].setOffset(offset, 0, currentView);
				}
			}
		}

		@Override
		public boolean getTransformation(long currentTime,
				Transformation outTransformation) {
			boolean returnValue = false;

			// When the animation ends, all slots are set exactly to the target to remove rounding
			// left by the integer steps.
			if (super.getTransformation(currentTime, outTransformation) == false) {
				singleView[0].setOffset(targetOffset, 0, currentView);
				singleView[1].setOffset(targetOffset, 0, currentView);
				singleView[2].setOffset(targetOffset, 0, currentView);

				isRunning = false;
			} else if (isTouch == false && isDragging == false) {
				returnValue = true;
			}

			return returnValue;
		}
	}

	/**
	 * One of the three rotating slots: a full-size LinearLayout whose scroll X places its content
	 * left of, on, or right of the visible area.
	 */
	private class SingleView {

		private int viewNumber;

		private LinearLayout linView;

		private View view;

		SingleView(int view, FrameLayout parent) {
			viewNumber = view;
			linView = new LinearLayout(context);
			linView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			parent.addView(linView);
		}

		/**
		 * Removes the old child, then gives it to the adapter as convertView so that it can be
		 * reused before it is added back.
		 */
		public void recycleView(int position) {

			if (view != null) {
				linView.removeView(view);
			}

			// Positions outside 0..length are not loaded, so the previous child is added back
			// unchanged.
			if (adapter != null && position >= 0 && position <= length) {
				view = adapter.getView(position, view, linView);
			}

			if (view != null) {
				linView.addView(view, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}

		/**
		 * The drag or animation offset is added to this slot's rest offset; with width 720, a drag
		 * of 100 on the next slot gives -725 + 100 = -625.
		 */
		public void setOffset(int offsetX, int offsetY, int currentViewNumber) {
			linView.scrollTo(getViewOffset(viewNumber, currentViewNumber)
					+ offsetX, offsetY);
		}

		public int getCurrentOffset() {
			return linView.getScrollX();
		}

		public void requestFocus() {
			linView.requestFocus();
		}
	}

	// -----------------top图片点击监听
	public interface OnItemClick {
		void click(int position);
	}

	// -----------------top图片改变监听
	public interface ItemChange {
		void change(int nowPos);
	}

	public void setOnItemChanged(ItemChange ic) {
		this.ic = ic;
	}

	public void setOnItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	// -----------------画点-----
	/**
	 * 画点
	 * 
	 * @param size
	 *            点的大小
	 * @param index
	 *            点中有唯一一个需要换色
	 * @return
	 */
	public static Bitmap drawPoint(int pointCount, int index, Context context,
			int dark, int light, int size) {
		// Draws a row of pointCount cells, size pixels apart, with the light drawable at index and
		// the dark drawable elsewhere; 4 points of size 20 give an 80 x 20 bitmap with the light
		// one at x = 40. The drawables are drawn at their own size and are not scaled.
		Bitmap darkImage = ((BitmapDrawable) context.getResources().getDrawable(
				dark)).getBitmap();
		Bitmap lightImage = ((BitmapDrawable) context.getResources()
				.getDrawable(light)).getBitmap();

		Bitmap bitmap = Bitmap.createBitmap(pointCount * size, size,
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bitmap);
		int x = 0;
		for (int w = 0; w < pointCount; w++) {
			if (w == index) {
				cv.drawBitmap(lightImage, x, 0, null);
			} else {
				cv.drawBitmap(darkImage, x, 0, null);
			}
			x = x + size;
		}
		return bitmap;
	}

	// ------------------------------------------top图片数据适配器
	public class SpecialTopicGalleryAdapter extends BaseAdapter {
		/**
		 * Backs the gallery's near-endless count by mapping every position onto this array.
		 */
		private TopicList[] topicList;
		private UniqloBaseActivity mActivity;

		public SpecialTopicGalleryAdapter(UniqloBaseActivity activity,
				TopicList[] topicList, CustomHomeGallery homeGallery) {
			mActivity = activity;
			this.topicList = topicList;
		}

		@Override
		public int getCount() {
			// The near-endless count is a multiple of the topic count, so the last position maps
			// to the last topic, and getNextPosition wraps to 0 before overflowing.
			return Integer.MAX_VALUE - Integer.MAX_VALUE % topicList.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 修改索引改变
			int pos = position;
			// With 3 topics, position 7 shows topic 1.
			if (position >= topicList.length) {
				pos = position % topicList.length;
			}
			// An inflated view is created only when no view is given for reuse.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_shopindex, parent, false);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			imageView.setDrawingCacheEnabled(true);
			String tempUrl = topicList[pos].getImgUrl();
			imageView.setBackgroundDrawable(null);
			mActivity.fb.display(imageView, tempUrl);
			return convertView;
		}
	}
	HomeActivity homeActivity;
	public void setParentActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;

	}
}
