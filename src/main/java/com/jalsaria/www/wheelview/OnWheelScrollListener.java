/*
 * Notified when a touch on a wheel starts and when it ends.
 */
package com.jalsaria.www.wheelview;

/**
 * 滚轮拖动开始/结束监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
