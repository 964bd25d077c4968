/*
 * Lists OrdersByTraineeBean.Data rows, inflating user_order_item once per recycled view and
 * keeping its child views in a ViewHolder tag. setOrdersData must run before the list is shown,
 * since getCount reads data.length and a null array throws NullPointerException.
 */
package com.jalsaria.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.OrdersByTraineeBean;

/**
 * 功能描述:我的--未上课 -的adapter
 */
public class UserOrderListAdapter extends BaseAdapter {


	private Context context;
	private OrdersByTraineeBean.Data[] data;

	public UserOrderListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 取值
	 */
	public void setOrdersData(OrdersByTraineeBean.Data[] data) {
		this.data = data;

	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and findViewById run only for a fresh row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.user_order_item, null);
			viewHolder.tv_orderType = (TextView) convertView.findViewById(R.id.tv_orderType);
			viewHolder.tv_hoursInfo = (TextView) convertView.findViewById(R.id.tv_hoursInfo);
			viewHolder.tv_orderDate = (TextView) convertView.findViewById(R.id.tv_orderDate);
			viewHolder.iv_orderType = (ImageView) convertView.findViewById(R.id.iv_orderType);
			viewHolder.tv_orderState = (TextView) convertView.findViewById(R.id.tv_orderState);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OrdersByTraineeBean.Data dataBean = data[position];

		// Concatenating with empty strings makes each field text, so a null field appears as null.
		viewHolder.tv_hoursInfo.setText(dataBean.Category + "" + dataBean.Course + "" + dataBean.Option);
		viewHolder.tv_orderDate.setText(dataBean.CreateDate + "");
		viewHolder.tv_orderType.setText(dataBean.CompleteDate + "" + dataBean.Bond);

		// Category is dereferenced here, so a null Category throws NullPointerException even
		// though the line above printed it.
		if (dataBean.Category.equals("")) {
			viewHolder.iv_orderType.setBackgroundResource(R.drawable.timely);
		} else {
			viewHolder.iv_orderType.setBackgroundResource(R.drawable.reservation);
		}
		// Status must be a decimal integer string: a null or non-numeric value makes parseInt
		// throw NumberFormatException, and the row is not built.
		int status = Integer.parseInt(dataBean.Status);
		// Covers -2 through 5; any other status matches no case, so tv_orderState keeps whatever
		// text the recycled view already held.
		switch (status) {
		case -2:
			viewHolder.tv_orderState.setText("");
			break;
		case -1:
			viewHolder.tv_orderState.setText("");
			break;
		case 0:
			viewHolder.tv_orderState.setText("");
			break;
		case 1:
			viewHolder.tv_orderState.setText("");
			break;
		case 2:
			viewHolder.tv_orderState.setText("");
			break;
		case 3:
			viewHolder.tv_orderState.setText("");
			break;
		case 4:
			viewHolder.tv_orderState.setText("");
			break;
		case 5:
			viewHolder.tv_orderState.setText("");
			break;
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_orderType;
		private TextView tv_hoursInfo;
		private TextView tv_orderDate;
		private ImageView iv_orderType;// 约课，速约
		private TextView tv_orderState;
	}

}
