/*
 * Lists one of two message arrays, chosen by Type: 0 shows the SysMessage array set by
 * setSysMessage, and 1 shows the UserMessage array from setUserMessage. Each row inflates
 * user_message_item once and reuses its child views through a ViewHolder tag.
 */
package com.jalsaria.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.UserMessageBean;
import com.lidroid.xutils.BitmapUtils;

/**
 * 用户消息--adapter
 *  
 */
public class UserMessageListAdapter extends BaseAdapter {
	private Context context;
	private BitmapUtils bitmapUtils;
	private UserMessageBean.UserMessage[] userData;
	private UserMessageBean.SysMessage[] sysData;
	/**
	 * Defaults to 0, so system messages are shown until setType changes it.
	 */
	private int Type;

	public UserMessageListAdapter(Context context ,BitmapUtils bitmapUtils) {
		this.context = context;
		this.bitmapUtils = bitmapUtils;
	}
	public void setType(int type){
		this.Type = type;
	}
	public void setUserMessage(UserMessageBean.UserMessage[] userData){
		this.userData = userData;
	}
	public void setSysMessage(UserMessageBean.SysMessage[] sysData){
		this.sysData = sysData;
	}
	@Override
	public int getCount() {
		// Yields 0 when the selected array is null or empty, or when Type is neither 0 nor 1, so
		// the list shows no rows instead of failing. For example, Type 1 with userData null gives
		// 0 even if sysData has items.
		if(Type==0&&sysData!=null&&sysData.length>0){
			return sysData.length;
		}
		else if(Type==1&&userData!=null&&userData.length>0){
			return userData.length;
		}
		else return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for any Type other than 0 or 1; position must be below getCount, as the
		// array is indexed directly.
		return Type==0?sysData[position]:Type==1?userData[position]:null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.user_message_item, null);
			viewHolder.tv_UserMessage_Content = (TextView) convertView.findViewById(R.id.tv_UserMessage_Content);
			viewHolder.tv_UserMessage_CreateDate = (TextView) convertView.findViewById(R.id.tv_UserMessage_CreateDate);
			viewHolder.tv_UserMessage_Name = (TextView) convertView.findViewById(R.id.tv_UserMessage_Name);
			viewHolder.iv_UserMessage_Image = (ImageView) convertView.findViewById(R.id.iv_UserMessage_Image);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// System rows set no name, so a recycled view keeps the name text it last showed; only
		// user rows fill tv_UserMessage_Name.
		if(Type==0){
			viewHolder.tv_UserMessage_Content.setText(sysData[position].Content);
			viewHolder.tv_UserMessage_CreateDate.setText(sysData[position].CreateDate);
			viewHolder.iv_UserMessage_Image.setImageResource(R.drawable.message_icon);
		}
		else if(Type==1){
			viewHolder.tv_UserMessage_Content.setText(userData[position].Content);
			viewHolder.tv_UserMessage_CreateDate.setText(userData[position].CreateDate);
			viewHolder.tv_UserMessage_Name.setText(userData[position].Name);
			viewHolder.iv_UserMessage_Image.setImageResource(R.drawable.coach_photo_icon);
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView tv_UserMessage_Content;
		private TextView tv_UserMessage_CreateDate;
		private TextView tv_UserMessage_Name;
		private ImageView iv_UserMessage_Image;
	}
}
