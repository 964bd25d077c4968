/*
 * Lists RateOrderBean.Data rows, inflating user_studyed_lessons_item once per recycled view and
 * caching its child views in a ViewHolder tag. setLearntLessonsData must run before the list
 * queries the adapter. getCount and getItem read data directly, so a null array throws
 * NullPointerException.
 */
package com.jalsaria.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.RateOrderBean;

/**
 * 我的--学过的课程--历史课程  的adapter
 */
public class LearntLessonsListAdapter extends BaseAdapter {
	
	private static final String TAG = "LearntLessonsListAdapter";
	public Context context;
	public RateOrderBean.Data[] data;
	
	public LearntLessonsListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * 取值
	 */
	public void setLearntLessonsData(RateOrderBean.Data[] data){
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no view to recycle; otherwise the holder saved
		// in its tag skips the findViewById lookups.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.user_studyed_lessons_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_orderType = (TextView) convertView.findViewById(R.id.tv_orderType);
			viewHolder.tv_hoursInfo = (TextView) convertView.findViewById(R.id.tv_hoursInfo);
			viewHolder.tv_orderDate = (TextView) convertView.findViewById(R.id.tv_orderDate);
			viewHolder.iv_orderType = (ImageView) convertView.findViewById(R.id.iv_orderType);
			viewHolder.tv_orderState = (TextView) convertView.findViewById(R.id.tv_orderState);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		RateOrderBean.Data dataBean = data[position];
		// Concatenating with empty strings turns each field into text, so a null field shows as
		// the word null rather than failing.
		viewHolder.tv_hoursInfo.setText(dataBean.Category+""+dataBean.Course+""+dataBean.Option);
		viewHolder.tv_orderDate.setText(dataBean.CreateDate+"");
		viewHolder.tv_orderType.setText(dataBean.CompleteDate+""+dataBean.Bond);
		
		// CommentStatus here and Category below are dereferenced, so either being null throws
		// NullPointerException.
		if(dataBean.CommentStatus.equals("0")){
			viewHolder.tv_orderState.setText("");
		}else{
			viewHolder.tv_orderState.setText("");
		}
		
		if(dataBean.Category.equals("")){
			viewHolder.iv_orderType.setBackgroundResource(R.drawable.timely);
		}else{
			viewHolder.iv_orderType.setBackgroundResource(R.drawable.reservation);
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
