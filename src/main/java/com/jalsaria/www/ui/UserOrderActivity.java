/*
 * Lists a trainee's orders on two tabs. mark records the active tab: "secondSubject" requests with
 * first argument "0" and "thirdSubject" with "1", always with "0" and "100" after it. The shared
 * listener shows the empty placeholder when no orders come back and rebuilds the adapter. Tapping
 * an order parses its Status and opens the screen for that state, passing the order id where that
 * screen needs it.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.adapter.UserOrderListAdapter;
import com.jalsaria.www.bean.OrdersByTraineeBean;
import com.jalsaria.www.constant.UpDataTimeID;
import com.jalsaria.www.inter.OnGetOrdersByTraineeListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.ui.order.OrderAwaitActivity;
import com.jalsaria.www.ui.order.OrderCloseActivity;
import com.jalsaria.www.ui.order.OrderFailedActivity;
import com.jalsaria.www.ui.order.OrderFeedbackActivity;
import com.jalsaria.www.ui.order.OrderStartActivity;
import com.jalsaria.www.ui.order.OrdersSuccessActivity;
import com.jalsaria.www.utils.ToastUtil;
import com.jalsaria.www.view.RefreshableView;

public class UserOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final int ORDERS_BY_TRAINEE_BEAN = 0;

	private TextView tv_secondSubject;
	private TextView tv_thirdSubject;

	/**
	 * mark starts as "secondSubject", matching the "0" that initData requests.
	 */
	private String mark = "secondSubject";

	private ListView lv_order;
	private RelativeLayout rl_defaultView;
	private String commentStatus;

	/**
	 * The adapter is kept in a field because onItemClick reads the tapped order from it. It is
	 * replaced on every response.
	 */
	private UserOrderListAdapter adapter;

	private RefreshableView refreshable_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order_activity);
		init();
	}

	private void init() {
		initView();
		initData();
	}

	private void initData() {
		// Only this first load passes true. Tab switches and refreshes pass false.
		connection.getOrdersByTrainee("0", "0", "100", true, listener);

	}

	/**
	 * As a field initializer, the listener exists before onCreate runs, so initData can use it.
	 * Every request on both tabs shares it.
	 */
	OnGetOrdersByTraineeListener listener = new OnGetOrdersByTraineeListener() {
		@Override
		public void onGetOrdersByTrainee(OrdersByTraineeBean json) {
			// An empty Data array shows rl_defaultView in place of the list.
			if (json.Data.length != 0) {
				rl_defaultView.setVisibility(View.GONE);
			} else {
				rl_defaultView.setVisibility(View.VISIBLE);
			}
			OrderData(json);
		}
	};

	private void initView() {
		rl_defaultView = (RelativeLayout) findViewById(R.id.rl_defaultView);
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		tv_secondSubject = (TextView) findViewById(R.id.tv_secondSubject);
		tv_secondSubject.setOnClickListener(this);
		tv_thirdSubject = (TextView) findViewById(R.id.tv_thirdSubject);
		tv_thirdSubject.setOnClickListener(this);
		refreshable_view = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshable_view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh reloads whichever tab mark names, for example "1" after the
				// third-subject tab was chosen.
				if (mark.equals("thirdSubject")) {
					connection.getOrdersByTrainee("1", "0", "100", false, listener);
				} else if (mark.equals("secondSubject")) {
					connection.getOrdersByTrainee("0", "0", "100", false, listener);
				}
				refreshable_view.finishRefreshing();
			}
		}, UpDataTimeID.UserOrderUpdataTimeID);
		lv_order = (ListView) findViewById(R.id.lv_order);
		lv_order.setOnItemClickListener(this);
	}

	private void OrderData(OrdersByTraineeBean ordersBean) {
		adapter = new UserOrderListAdapter(UserOrderActivity.this);
		adapter.setOrdersData(ordersBean.Data);
		lv_order.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			Intent intent = new Intent(UserOrderActivity.this, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_secondSubject:
			tv_thirdSubject.setBackgroundColor(getResources().getColor(android.R.color.white));
			tv_secondSubject.setBackgroundResource(R.drawable.list_tab);
			mark = "secondSubject";
			connection.getOrdersByTrainee("0", "0", "100", false, listener);
			break;
		case R.id.tv_thirdSubject:
			tv_secondSubject.setBackgroundColor(getResources().getColor(android.R.color.white));
			tv_thirdSubject.setBackgroundResource(R.drawable.list_tab);
			mark = "thirdSubject";
			connection.getOrdersByTrainee("1", "0", "100", false, listener);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes the adapter's current data, which is the last response the listener
		// received.
		OrdersByTraineeBean.Data item = (OrdersByTraineeBean.Data)adapter.getItem(position);
		commentStatus = item.CommentStatus;
		// Status arrives as a string and is parsed here. A value of "5" goes to the comment check
		// below.
		int Status = Integer.parseInt(item.Status);
		switch (Status) {
		case -2:
			ToastUtil.showToast(UserOrderActivity.this, "该订单已取消");
			break;
		// The failed screen is opened without an order id.
		case -1:
			Intent intent = new Intent(UserOrderActivity.this, OrderFailedActivity.class);
			startActivity(intent);
			break;
		case 0:
			intent = new Intent(UserOrderActivity.this, OrderAwaitActivity.class);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(UserOrderActivity.this, OrdersSuccessActivity.class);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
			break;       
		// Statuses 2 and 3 both open OrderStartActivity. The Status extra is what lets that screen
		// tell them apart.
		case 2:
			intent = new Intent(UserOrderActivity.this, OrderStartActivity.class);
			intent.putExtra("Status", item.Status);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(UserOrderActivity.this, OrderStartActivity.class);
			intent.putExtra("Status", item.Status);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
			break;
		case 4:
			intent = new Intent(UserOrderActivity.this, OrderCloseActivity.class);
			intent.putExtra("OrderID", item.ID);
			startActivity(intent);
			break;
		case 5:
			// Feedback opens only when CommentStatus is exactly "0". Any other value, such as "1",
			// shows the already-reviewed toast.
			if(commentStatus.equals("0")){
				intent = new Intent(UserOrderActivity.this, OrderFeedbackActivity.class);
				intent.putExtra("OrderID", item.ID);
				startActivity(intent);
			}else {
				ToastUtil.showToast(UserOrderActivity.this, "已对该订单进行过评价");
			}
			break;
		// Statuses outside -2 to 5 leave the tap without effect.
		default:
			break;
		}
	}
}
