// Stand-in for the SlidingMenu library's SlidingMenu: content view with a left menu laid over it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;

	private View content, behind;
	private int behindWidth;
	private OnOpenListener openListener;
	private OnClosedListener closedListener;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null)
			removeView(content);
		content = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (behind != null)
			removeView(behind);
		behind = view;
		// the menu covers the content it lies over
		view.setClickable(true);
		view.setVisibility(GONE);
		addView(view, new LayoutParams(behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setMode(int mode) {
		// the menu is always laid at the left
	}

	public void setTouchModeAbove(int mode) {
		// no touch gesture opens this menu
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		if (behind != null) {
			behind.getLayoutParams().width = width;
			behind.requestLayout();
		}
	}

	public boolean isMenuShowing() {
		return behind != null && behind.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		if (behind == null || isMenuShowing())
			return;
		behind.setVisibility(VISIBLE);
		if (openListener != null)
			openListener.onOpen();
	}

	private void close() {
		behind.setVisibility(GONE);
		if (closedListener != null)
			closedListener.onClosed();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// while open, touches on the uncovered content are ours
		return isMenuShowing() && ev.getX() >= behind.getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isMenuShowing())
			return false;
		if (ev.getAction() == MotionEvent.ACTION_UP)
			close();
		return true;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}
}
