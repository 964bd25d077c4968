/*
 * Lists lessons the user has taken for one subject. The intent extra "subject" picks the request
 * value, "0" for "secondSubject" and "1" for "thirdlySubject", and the reply fills the list
 * adapter. When a reply arrives, the empty-state view is hidden if there is data and
 * pull-to-refresh is attached to repeat the same request. Tapping an item opens the feedback
 * screen for that order if it has not been commented yet; otherwise a toast is shown.
 */
package com.jalsaria.www.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.adapter.LearntLessonsListAdapter;
import com.jalsaria.www.bean.RateOrderBean;
import com.jalsaria.www.constant.UpDataTimeID;
import com.jalsaria.www.inter.OnGetLearntLessonsListListener;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.UserStudyProcessActivity;
import com.jalsaria.www.ui.order.OrderFeedbackActivity;
import com.jalsaria.www.utils.ToastUtil;
import com.jalsaria.www.view.RefreshableView;

/**
 * 已学课时
 * 
 */
public class UserLearntLessonsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	protected static final String TAG = "UserLearntLessonsActivity";
	private LearntLessonsListAdapter adapter;

	private ListView lv;
	private RefreshableView refreshable_view;
	private String stringExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_studyed_lessons_activity);
		init();
	}

	private void init() {
		initView();
		stringExtra = getIntent().getStringExtra("subject");
		// Any other subject value sends no request, so the list and the refresh handler are never
		// set up.
		if (stringExtra.equals("secondSubject")) {
			initData("0");
		} else if(stringExtra.equals("thirdlySubject")){
			initData("1");
		}
	}

	private void initData(String string) {
		// isOne is true only for the first request from this screen and is cleared right after it;
		// what it changes is handled inside connection.
		connection.getLearntLessonsList(string,isOne, listener);
		isOne = false;
	}

	private void initView() {
		// 标头
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("已学课时");

		// 返回
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("学习进度");
		tv_left.setOnClickListener(this);
		
		lv = (ListView) findViewById(R.id.lv);
		adapter = new LearntLessonsListAdapter(this);
		
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back label registers this listener, so every click opens the study progress
		// screen.
		Intent intent = new Intent(this, UserStudyProcessActivity.class);
		startActivity(intent);
	}
	/**
	 * isOne and listener are field initializers, so they are set before onCreate runs and can be
	 * passed by init.
	 */
	private boolean isOne = true;
	OnGetLearntLessonsListListener listener = new OnGetLearntLessonsListListener() {
		@Override
		public void onGetLearntLessons(RateOrderBean json) {
			// The empty-state view is only ever hidden; a later empty reply does not show it
			// again.
			if (json.Data.length != 0) {
				RelativeLayout rl_defaultView = (RelativeLayout) findViewById(R.id.rl_defaultView);
				rl_defaultView.setVisibility(View.GONE);
			}
			adapter.setLearntLessonsData(json.Data);
			// The adapter is set on every reply, which redraws the list with the new data.
			lv.setAdapter(adapter);
			
			// The refresh listener is registered inside the reply callback, so pull-to-refresh
			// only works once the first reply has arrived.
			refreshable_view = (RefreshableView) findViewById(R.id.refreshable_view);
			refreshable_view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
				@Override
				public void onRefresh() {
					if (stringExtra.equals("secondSubject")) {
						initData("0");
					} else if(stringExtra.equals("thirdlySubject")){
						initData("1");
					}
					// finishRefreshing runs right after the request is sent, not when its reply
					// arrives.
					refreshable_view.finishRefreshing();
				}
			}, UpDataTimeID.LearntLessonsUpdataTimeID);
		}
	};
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		RateOrderBean.Data item = (RateOrderBean.Data)adapter.getItem(position);
		// A CommentStatus of "0" opens feedback for the order, passing its ID as "OrderID"; any
		// other value shows the already-rated toast.
		if (item.CommentStatus.equals("0")) {
			Intent intent = new Intent(this, OrderFeedbackActivity.class);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, "已经对该订单进行评价");
		}
	}
}
