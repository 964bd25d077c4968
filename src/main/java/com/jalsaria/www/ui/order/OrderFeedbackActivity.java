/*
 * Collects a star rating and a text comment for a paid order. It sends them with the order ID from
 * the launching intent and the stored UserID. The intent is stored at start so the confirm handler
 * can read "OrderID" later. The left button opens MapActivity.
 */
package com.jalsaria.www.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

/**
 * 订单反馈界面，当预约完成并且支付完成之后显示
 * 
 */
public class OrderFeedbackActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Launching intent, held so the order ID can be read when feedback is confirmed.
	 */
	private Intent intents;
	private float rating;
	private EditText et_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oreder_feedback_activity);
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		initData();
		initView();
	}

	/**
	 * 初始化Data数据
	 */
	private void initData() {
		intents = getIntent();
	}

	/**
	 * 初始化View方法
	 */
	private void initView() {
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单评价");

		RatingBar rb_grade = (RatingBar) findViewById(R.id.rb_grade);
		rating = rb_grade.getRating();
		// Turning off indicator mode lets the user change the stars; the rating read just above is
		// only the initial value and is read again on confirm.
		rb_grade.setIsIndicator(false);

		et_comment = (EditText) findViewById(R.id.et_comment);

		Button bt_order_feedback_confirm = (Button) findViewById(R.id.bt_order_feedback_confirm);
		bt_order_feedback_confirm.setOnClickListener(this);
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
		case R.id.bt_order_feedback_confirm:
			String string = et_comment.getText().toString();
			// 提交时读取用户当前选择的评分
			rating = ((RatingBar) findViewById(R.id.rb_grade)).getRating();
			connection.orderComment(intents.getStringExtra("OrderID"),
					SpUtil.getString(this, "UserID"), rating + "", string);
			et_comment.setText("");
			break;
		}
	}
}
