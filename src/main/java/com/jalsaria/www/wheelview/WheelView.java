/*
 * Vertical picker that lays out the current item with visibleItems/2 neighbours on each side as
 * child views. These rows are rebuilt from the adapter whenever the adapter, the row count or the
 * current item changes. Dragging moves the current item one step per item height through
 * setCurrentItem, which clamps, rebuilds and notifies change listeners. Touch down and up notify
 * the scroll listeners.
 */
package com.jalsaria.www.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsaria.www.wheeladapters.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 滚轮选择控件：竖直显示当前项及其上下各 visibleItems/2 项，上下拖动逐项切换
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	/**
	 * The number of rows built is 2*(visibleItems/2)+1, so an even 4 still gives 5.
	 */
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Finger position matching the current item; moved by whole item heights as steps are taken.
	 */
	private float lastY;
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围时取最近的一项；变化时通知监听 */
	public void setCurrentItem(int index) {
		// Clamped into the item range; for example, with 10 items, 12 becomes 9 and -3 becomes 0.
		// With no items the range collapses to 0.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		// Same index means no rebuild and no notification.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Rows are rebuilt before the listeners run, so the listeners see the new layout.
		rebuild();
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 当前项的高度，未测量时取40dp */
	private int itemHeight() {
		// The middle child is the current row; before layout its height is 0, hence the 40dp
		// fallback.
		View v = getChildAt(visibleItems / 2);
		int h = v == null ? 0 : v.getHeight();
		return h > 0 ? h : (int) (40 * getResources().getDisplayMetrics().density);
	}

	private void rebuild() {
		if (adapter == null) {
			return;
		}
		// Measured before removeAllViews, because afterwards the middle child is gone.
		int h = itemHeight();
		removeAllViews();
		// Positions outside the items get blank views of that height so the current item stays in
		// the middle; for example, current 0 with 5 rows builds blanks for -2 and -1.
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			if (i >= 0 && i < adapter.getItemsCount()) {
				addView(adapter.getItem(i, null, this));
			} else {
				addView(new View(getContext()), LayoutParams.MATCH_PARENT, h);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 上拖到下一项，下拖到上一项，每项高度一步
			int h = itemHeight();
			// Truncates toward zero. For example, with h at 100, a 250px upward drag gives 2
			// steps, lastY moves by 200, and the remaining 50 carries into the next move.
			int steps = (int) ((lastY - event.getY()) / h);
			lastY -= steps * h;
			// One setCurrentItem per step, so listeners hear each item and the clamp stops
			// movement at the ends.
			for (; steps > 0; steps--) {
				setCurrentItem(currentItem + 1);
			}
			for (; steps < 0; steps++) {
				setCurrentItem(currentItem - 1);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the following moves and the up event
		// coming here.
		return true;
	}
}
