/*
 * Vertical layout that puts an inflated header above a list given as its second child, and turns a
 * downward pull at the list's top into a refresh. onLayout hides the header behind a negative top
 * margin and listens to the list's touches. onTouch moves the header and steps status through
 * pull, release and refreshing, calling the listener once on release. finishRefreshing must be
 * called to leave the refreshing state; it records the time in the refresh preferences under an
 * id-specific key, which the header then shows as elapsed time.
 */
package com.jalsaria.www.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaria.www.R;

/**
 * 下拉刷新控件：第一个子View是头部，第二个是列表
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Called when a pull is released past the threshold; the view stays in the refreshing state
	 * until finishRefreshing.
	 */
	public interface PullToRefreshListener {
		void onRefresh();
	}

	private static final int STATUS_PULL = 0; // 下拉中
	private static final int STATUS_RELEASE = 1; // 释放可刷新
	private static final int STATUS_REFRESHING = 2; // 刷新中
	private static final int STATUS_DONE = 3; // 完成或未开始
	private static final String UPDATED_AT = "updated_at";

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private View progressBar;
	private View arrow;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	private AbsListView listView;
	/**
	 * Part of the stored time key; left at -1, the key is updated_at-1.
	 */
	private int mId = -1;
	/**
	 * Negative header height; a top margin of this value hides the header completely.
	 */
	private int hideHeaderHeight;
	private int status = STATUS_DONE;
	private float yDown;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = context.getSharedPreferences("refresh", Context.MODE_PRIVATE);
		// Inflated without attaching, then added at index 0, so the list declared in XML becomes
		// child 1.
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		progressBar = header.findViewById(R.id.progress_bar);
		arrow = header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		setOrientation(VERTICAL);
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Set-up runs only once, on the first layout, when the header height is known.
		if (listView == null) {
			// 头部向上偏移自身高度隐藏
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			setHeaderTop(hideHeaderHeight);
			// The second child must be an AbsListView, or the cast throws ClassCastException.
			listView = (AbsListView) getChildAt(1);
			listView.setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View first = listView.getChildAt(0);
		// An empty list counts as being at the top; otherwise the first item must be visible with
		// its top not above the list.
		boolean atTop = first == null || listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0;
		if (status == STATUS_REFRESHING || !atTop) {
			// Tracking the finger while the list scrolls means a pull that starts once the list
			// reaches its top is measured from that point.
			yDown = event.getRawY();
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header moves half the finger distance. For example, with a 100px header
			// hideHeaderHeight is -100, so a 300px drag gives top 50 (release) and a 120px drag
			// gives -40 (pull).
			int top = (int) (event.getRawY() - yDown) / 2 + hideHeaderHeight;
			if (status == STATUS_DONE) {
				// A move that does not go below the start leaves the event to the list.
				if (top <= hideHeaderHeight) {
					return false;
				}
				// 开始下拉，取消列表自身的触摸
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// The copied event is sent as ACTION_CANCEL so the list drops its own press or
				// scroll once the pull begins.
				v.onTouchEvent(cancel);
				cancel.recycle();
			}
			// Past 0 the whole header is shown, so letting go will refresh.
			status = top > 0 ? STATUS_RELEASE : STATUS_PULL;
			setHeaderTop(Math.max(top, hideHeaderHeight));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release triggers the refresh with the header fully shown, and a short pull springs
			// back. In the done state, false is returned so the list handles the up event itself.
			if (status == STATUS_RELEASE) {
				// Status is set before setHeaderTop because that call picks the arrow, progress
				// bar and text from it.
				status = STATUS_REFRESHING;
				setHeaderTop(0);
				if (mListener != null) {
					mListener.onRefresh();
				}
				return true;
			} else if (status == STATUS_PULL) {
				status = STATUS_DONE;
				setHeaderTop(hideHeaderHeight);
				return true;
			}
		}
		return false;
	}

	/** id区分不同界面的上次更新时间 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	public void finishRefreshing() {
		status = STATUS_DONE;
		// Stores the finish time before the header is redrawn, so the updated text is current.
		preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).apply();
		setHeaderTop(hideHeaderHeight);
	}

	private void setHeaderTop(int top) {
		headerLayoutParams.topMargin = top;
		header.setLayoutParams(headerLayoutParams);
		boolean refreshing = status == STATUS_REFRESHING;
		progressBar.setVisibility(refreshing ? VISIBLE : GONE);
		arrow.setVisibility(refreshing ? GONE : VISIBLE);
		arrow.setRotation(status == STATUS_RELEASE ? 180 : 0);
		description.setText(refreshing ? R.string.refreshing
				: status == STATUS_RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
		updateAt.setText(getUpdatedText());
	}

	private String getUpdatedText() {
		// -1 marks an id that has never finished a refresh.
		long last = preferences.getLong(UPDATED_AT + mId, -1);
		// Whole minutes since the last refresh; negative if the clock moved back.
		long passed = (System.currentTimeMillis() - last) / 60000; // 分钟
		if (last == -1) {
			return getContext().getString(R.string.not_updated_yet);
		} else if (passed < 0) {
			return getContext().getString(R.string.time_error);
		} else if (passed == 0) {
			return getContext().getString(R.string.updated_just_now);
		}
		// Integer division rounds down; for example, 90 minutes shows 1小时 and 3000 minutes shows
		// 2天.
		String value = passed < 60 ? passed + "分钟" : passed < 1440 ? passed / 60 + "小时" : passed / 1440 + "天";
		return getContext().getString(R.string.updated_at, value);
	}
}
