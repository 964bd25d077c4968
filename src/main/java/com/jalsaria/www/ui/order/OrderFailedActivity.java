/*
 * Shows the booking-failed screen with a looping frame animation. Both the title-bar left button
 * and the return button open MapActivity. The animation starts when the views are bound, stops in
 * onPause and starts again in onResume.
 */
package com.jalsaria.www.ui.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;

/**
 * 预约失败界面，当预约失败时显示的界面
 * 
 */
public class OrderFailedActivity extends BaseActivity implements
	View.OnClickListener {

	/**
	 * Frame animation from the iv_frame background, shared by initView and the pause and resume
	 * callbacks.
	 */
	private AnimationDrawable background;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_failed_activity);
		init();
	}

	private void init() {
		initView();
	}

	/**
	 * 初始化View方法
	 */
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预约失败");

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);

		Button bt_order_failed_return = (Button) findViewById(R.id.bt_order_failed_return);
		bt_order_failed_return.setOnClickListener(this);

		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		background = (AnimationDrawable) iv_frame.getBackground();
		background.start();
	}

	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
		// The two buttons share one case, so the left arrow and the return button behave the same:
		// each starts MapActivity.
		case R.id.bt_order_failed_return:
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		}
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
}
