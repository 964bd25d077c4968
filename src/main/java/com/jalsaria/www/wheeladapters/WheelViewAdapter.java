/*
 * Supplies a wheel's item count and builds the View for each index.
 */
package com.jalsaria.www.wheeladapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据适配器
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
