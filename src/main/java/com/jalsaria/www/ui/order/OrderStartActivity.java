/*
 * Shows an order that is ready to start and lets the user start it with connection.startOrder,
 * which receives the order ID and the start button. The intent's "Status" extra sets the button
 * state: a value of "3" dims the button, labels it 进行中... and makes it unclickable. Views are
 * bound before the status check because initData uses bt_orderStart. A frame animation runs in the
 * background and pauses and resumes with the activity.
 */
package com.jalsaria.www.ui.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;

/**
 * 订单开始界面
 * 
 */
public class OrderStartActivity extends BaseActivity implements View.OnClickListener {
	private AnimationDrawable background;
	/**
	 * Start button, assigned in initView and restyled by initData when the status is "3".
	 */
	private Button bt_orderStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_start_activity);
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		initView();
		initData();
	}

	/**
	 * 初始化Data数据
	 */
	private void initData() {
		Intent i = getIntent();
		Log.i("3DExam", "Status=" + i.getStringExtra("Status"));
		// equals is called on the extra, so the intent needs a Status string; any value other than
		// "3" leaves the button active.
		if (i.getStringExtra("Status").equals("3")) {
			bt_orderStart.setBackgroundResource(R.drawable.shape_dim);
			bt_orderStart.setText("进行中...");
			bt_orderStart.setClickable(false);
		}
	}

	/**
	 * 初始化View方法
	 */
	private void initView() {
		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		background = (AnimationDrawable) iv_frame.getBackground();
		background.start();

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单开始");

		bt_orderStart = (Button) findViewById(R.id.bt_orderStart);
		bt_orderStart.setOnClickListener(this);

	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		background.stop();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (background != null) {
			background.start();
		}
	}

	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_orderStart:
			Intent i = getIntent();
			// The order ID is read from the launching intent at click time rather than kept in a
			// field.
			connection.startOrder(i.getStringExtra("OrderID"), bt_orderStart);
			break;
		}
	}
}
