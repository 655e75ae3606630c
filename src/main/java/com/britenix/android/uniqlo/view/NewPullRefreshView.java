package com.britenix.android.uniqlo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling view. Dragging down while the content is at its top pulls
 * a header into sight; released past the header's height it calls OnHeaderRefreshListener.
 * Dragging up at the content's bottom does the same with a footer and OnFooterRefreshListener,
 * unless closeFootRefresh() turned the footer off. The host ends a refresh with
 * onHeaderRefreshComplete() / onFooterRefreshComplete().
 */
public class NewPullRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(NewPullRefreshView view);
	}

	private static final int PULL_DOWN = 1, PULL_UP = -1;
	private final TextView header, footer;
	private final int barHeight, touchSlop;
	private View content;
	private float lastY;
	/** PULL_DOWN or PULL_UP while a pull is under way, else 0. */
	private int pullState;
	private boolean refreshing, footEnabled = true;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public NewPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = bar(context, "下拉刷新");
		footer = bar(context, "上拉加载更多");
		// The header sits just above the top edge; the footer just below the bottom edge.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.topMargin = -barHeight;
		addView(header, 0, lp);
	}

	private static TextView bar(Context context, String text) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setText(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(1);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Starts a pull when the move of y goes past the slop towards an end the content sits at. */
	private boolean startPull(float y) {
		float dy = y - lastY;
		if (refreshing || content == null) {
			return false;
		} else if (dy > touchSlop && !content.canScrollVertically(-1)) {
			pullState = PULL_DOWN;
		} else if (dy < -touchSlop && footEnabled && !content.canScrollVertically(1)) {
			pullState = PULL_UP;
		} else {
			return false;
		}
		lastY = y;
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getY();
			pullState = 0;
			return false;
		}
		return e.getAction() == MotionEvent.ACTION_MOVE && pullState == 0 && startPull(e.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullState == 0 && !startPull(y)) {
				break;
			}
			// Half the finger's travel, and never past the resting place on the pulled side.
			int margin = headerMargin() + (int) ((y - lastY) / 2);
			margin = pullState == PULL_DOWN ? Math.max(margin, -barHeight) : Math.min(margin, -barHeight);
			setHeaderMargin(margin);
			lastY = y;
			if (pullState == PULL_DOWN) {
				header.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
			} else {
				footer.setText(margin <= -2 * barHeight ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	private void release() {
		int margin = headerMargin();
		int state = pullState;
		pullState = 0;
		if (state == PULL_DOWN && margin >= 0) {
			refreshing = true;
			setHeaderMargin(0);
			header.setText("正在刷新...");
			if (headerListener != null) {
				headerListener.onHeaderRefresh(this);
			}
		} else if (state == PULL_UP && margin <= -2 * barHeight) {
			refreshing = true;
			setHeaderMargin(-2 * barHeight);
			footer.setText("正在加载...");
			if (footerListener != null) {
				footerListener.onFooterRefresh(this);
			}
		} else if (!refreshing) {
			setHeaderMargin(-barHeight);
		}
	}

	private int headerMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		((LayoutParams) header.getLayoutParams()).topMargin = margin;
		header.requestLayout();
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-barHeight);
		header.setText("下拉刷新");
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-barHeight);
		footer.setText("上拉加载更多");
	}

	/** Turns loading more off, e.g. once the last page is shown. */
	public void closeFootRefresh() {
		footEnabled = false;
		footer.setVisibility(View.GONE);
	}

	public void openFootRefresh() {
		footEnabled = true;
		footer.setVisibility(View.VISIBLE);
	}
}
