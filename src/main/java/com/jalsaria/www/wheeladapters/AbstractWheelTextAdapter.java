/*
 * Base for wheel adapters that show text. getItem inflates or reuses an item layout and writes
 * getItemText into its TextView. It sizes that text maxsize for the currentItem fixed at
 * construction and minsize for all others. Subclasses supply getItemText and getItemsCount, and
 * each freshly inflated TextView is kept in a list exposed by getTestViews.
 */
package com.jalsaria.www.wheeladapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文本滚轮适配器：子类只需提供每项的文本
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private Context context;
	private int itemResource;
	private int itemTextResource;
	/**
	 * Index shown at maxsize; set only in the constructor, so later wheel moves do not change it
	 * here.
	 */
	private int currentItem;
	private int maxsize;
	private int minsize;
	/** 已创建的文本View */
	private ArrayList<View> textViews = new ArrayList<View>();

	protected AbstractWheelTextAdapter(Context context, int itemResource,
			int itemTextResource, int currentItem, int maxsize, int minsize) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * Returns the live list itself, not a copy.
	 */
	public ArrayList<View> getTestViews() {
		return textViews;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(itemResource, parent, false);
		TextView tv = (TextView) view.findViewById(itemTextResource);
		// Only newly inflated views are added, so a reused view is not recorded twice.
		// WheelView.rebuild always passes null, so each of its calls appends one more entry.
		if (convertView == null) {
			textViews.add(tv);
		}
		tv.setText(getItemText(index));
		// setTextSize with a plain number uses sp units.
		tv.setTextSize(index == currentItem ? maxsize : minsize);
		return view;
	}

	protected abstract CharSequence getItemText(int index);
}
