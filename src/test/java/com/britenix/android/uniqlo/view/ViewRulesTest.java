/*
 * Robolectric tests of four custom views: MyListView measuring every row, NewPullRefreshView
 * calling its refresh listener, WheelView reporting changes when set or dragged, and
 * SlidingMenuView snapping between its two screens. Each test builds its view in code, sizes it
 * with the layout helper, replays a gesture through the touch helper, then checks the callback or
 * the scroll state.
 */
package com.britenix.android.uniqlo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.britenix.android.uniqlo.adapter.StringsAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the custom views that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
	/**
	 * The application context every view here is built on; no activity is involved.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * EXACTLY specs and a layout at the origin make the view's size exactly the given width and
	 * height before any touch arrives.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/**
	 * Down time is always 0 and x always 100, so a gesture is a series of calls differing only in
	 * action, event time and y; the event is recycled once dispatched.
	 */
	private static void touch(View view, int action, long time, float y) {
		MotionEvent event = MotionEvent.obtain(0, time, action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A plain ListView offered an unspecified height measures only about one row; this list must
	 * report all ten 50px rows with no divider between them, 10 × 50 = 500.
	 */
	@Test
	public void myListViewIsAsTallAsAllItsRows() {
		MyListView list = new MyListView(context);
		list.setDivider(null);
		list.setAdapter(new BaseAdapter() {
			public int getCount() { return 10; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new View(context);
				row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
				return row;
			}
		});
		// Inside a ScrollView the height is offered unspecified.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(500, list.getMeasuredHeight());
	}

	@Test
	public void pullingDownAtTheTopCallsTheRefreshListener() {
		// Built in code, so onFinishInflate is called by hand after the child is added, as
		// inflation would. The ScrollView's 2000px child overflows the 800px frame, but it sits at
		// scroll 0, so a downward pull reaches the header.
		NewPullRefreshView pull = new NewPullRefreshView(context, null);
		ScrollView content = new ScrollView(context);
		content.addView(new View(context), new FrameLayout.LayoutParams(480, 2000));
		pull.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		pull.onFinishInflate();
		final int[] refreshed = {0};
		pull.setOnHeaderRefreshListener(new NewPullRefreshView.OnHeaderRefreshListener() {
			public void onHeaderRefresh(NewPullRefreshView view) {
				refreshed[0]++;
			}
		});
		layout(pull, 480, 800);
		// The finger goes from y 10 to 300, 290px down in three moves 100ms apart; the release
		// after that pull must fire the listener exactly once.
		touch(pull, MotionEvent.ACTION_DOWN, 0, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 100, 60);
		touch(pull, MotionEvent.ACTION_MOVE, 200, 160);
		touch(pull, MotionEvent.ACTION_MOVE, 300, 300);
		touch(pull, MotionEvent.ACTION_UP, 400, 300);
		assertEquals(1, refreshed[0]);
	}

	@Test
	public void wheelReportsEachChangeOfItsCurrentItem() {
		// Eight items starting at index 0; the listener keeps only the latest old and new values.
		WheelView wheel = new WheelView(context);
		wheel.setAdapter(new StringsAdapter(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7")));
		final int[] last = {-1, -1};
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				last[0] = oldValue;
				last[1] = newValue;
			}
		});
		// Setting the item directly reports the change from 0 to 3.
		wheel.setCurrentItem(3);
		assertEquals(0, last[0]);
		assertEquals(3, last[1]);
		// Dragging up by two rows (40dp each, density 1) moves two items on.
		layout(wheel, 200, 200);
		// The finger goes from y 150 to 110 to 70, 80px up in two steps a second apart, so the
		// item becomes 3 + 2 = 5 and the listener's last new value matches.
		touch(wheel, MotionEvent.ACTION_DOWN, 0, 150);
		touch(wheel, MotionEvent.ACTION_MOVE, 1000, 110);
		touch(wheel, MotionEvent.ACTION_MOVE, 2000, 70);
		assertEquals(5, wheel.getCurrentItem());
		assertEquals(5, last[1]);
	}

	@Test
	public void slidingMenuOpensAndCloses() {
		// Two children: a 300px menu and a 480px content screen; screen 1 means scrolled right by
		// the menu's width, 300.
		SlidingMenuView menu = new SlidingMenuView(context, null);
		menu.addView(new View(context), new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
		menu.addView(new View(context), new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.MATCH_PARENT));
		// Snapping before any layout must still leave scrollX at 300 once the view is laid out.
		menu.snapToScreen(1); // before the first layout, as ProductListActivity does
		layout(menu, 480, 800);
		assertEquals(300, menu.getScrollX());
		menu.snapToScreen(0);
		// idleFor moves Robolectric's clock on a second so the snap has had time to end;
		// computeScroll is then called by hand, since no drawing pass runs here to call it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		menu.computeScroll();
		assertEquals(0, menu.mCurrentScreen);
		assertEquals(0, menu.getScrollX());
		// Back to screen 1 the same way: both the scroll of 300 and the current screen index must
		// follow.
		menu.snapToScreen(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		menu.computeScroll();
		assertTrue(menu.getScrollX() == 300 && menu.mCurrentScreen == 1);
	}
}
