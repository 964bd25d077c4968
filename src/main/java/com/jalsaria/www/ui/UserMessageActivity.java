/*
 * Shows the message centre with two tabs: Type 0 for system messages and Type 1 for user messages.
 * initData asks Connection for messages, and its callback toggles the empty placeholder and fills
 * the list for the current tab. Tab clicks set Type before refetching, and pull-to-refresh
 * refetches with isOne false.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.adapter.UserMessageListAdapter;
import com.jalsaria.www.bean.UserMessageBean;
import com.jalsaria.www.constant.UpDataTimeID;
import com.jalsaria.www.inter.OnGetMessagesListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.view.RefreshableView;

public class UserMessageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Type defaults to 0, so the system tab is shown first.
	 */
	private int Type;

	private TextView tv_userMessage;
	private TextView tv_systemMessage;

	private RelativeLayout rl_defaultView;

	private RefreshableView refreshable_view;

	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_activity);
		init();
	}

	private void init() {
		initView();
		initData(true);
	}

	/**
	 * isOne is passed straight to getUserMessages. The first load and tab switches pass true, and
	 * pull-to-refresh passes false.
	 */
	private void initData(boolean isOne) {
		connection.getUserMessages(new OnGetMessagesListener() {
			@Override
			public void onGetMessages(UserMessageBean json) {
				// The response is read with Data[0] holding SysMessage and Data[1] holding
				// UserMessage; setAdapterData uses the same indices.
				if (Type == 0 && json.Data[0].SysMessage.length != 0) {
					rl_defaultView.setVisibility(View.GONE);
				} else if (Type == 1 && json.Data[1].UserMessage.length != 0) {
					rl_defaultView.setVisibility(View.GONE);
				} else {
					rl_defaultView.setVisibility(View.VISIBLE);
				}
				setAdapterData(json);
			}

		}, isOne);
		// The timestamp is written right after the request is issued, before its callback has run.
		UpdateTimer();
	}

	private void UpdateTimer() {
		String systemTime = BaseUtil.getSystemTime();
		SpUtil.put(UserMessageActivity.this, "systemTime", systemTime);
	}

	// 实例化适配器，设置数据，获取当前是那个Type(0:系统，1:用户)的数据.
	private void setAdapterData(UserMessageBean json) {
		// A new adapter is built for every response and replaces the list's previous one.
		UserMessageListAdapter adapter = new UserMessageListAdapter(this, bitmapUtils);
		UserMessageBean.Data[] data = json.Data;
		if (Type == 0) {
			UserMessageBean.Data Sys = data[0];
			adapter.setType(0);
			adapter.setSysMessage(Sys.SysMessage);
		} else if (Type == 1) {
			UserMessageBean.Data User = data[1];
			adapter.setType(1);
			adapter.setUserMessage(User.UserMessage);
		}
		lv.setAdapter(adapter);
	}

	private void initView() {
		rl_defaultView = (RelativeLayout) findViewById(R.id.rl_defaultView);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("消息中心");
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		tv_systemMessage = (TextView) findViewById(R.id.tv_systemMessage);
		tv_systemMessage.setOnClickListener(this);
		tv_userMessage = (TextView) findViewById(R.id.tv_userMessage);
		tv_userMessage.setOnClickListener(this);

		refreshable_view = (RefreshableView) findViewById(R.id.refreshable_view);
		// 给刷新控件设置监听.
		refreshable_view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// finishRefreshing runs right after the request is issued, so the pull indicator
				// closes without waiting for the callback.
				initData(false);
				refreshable_view.finishRefreshing();
			}
		}, UpDataTimeID.UserMessageUpdataTimeID);
		lv = (ListView) findViewById(R.id.lv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			Intent intent = new Intent(UserMessageActivity.this, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_systemMessage:
			// The other tab is shown as unselected with a white background, and this tab gets the
			// list_tab drawable.
			tv_userMessage.setBackgroundColor(getResources().getColor(android.R.color.white));
			tv_systemMessage.setBackgroundResource(R.drawable.list_tab);
			Type = 0;
			initData(true);
			break;
		case R.id.tv_userMessage:
			tv_systemMessage.setBackgroundColor(getResources().getColor(android.R.color.white));
			tv_userMessage.setBackgroundResource(R.drawable.list_tab);
			Type = 1;
			initData(true);
			break;
		default:
			break;
		}
	}

}
