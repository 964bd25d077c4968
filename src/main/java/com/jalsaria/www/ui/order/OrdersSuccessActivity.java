/*
 * Shows a confirmed booking. It reads the order ID from the launching intent, asks the shared
 * connection for that order's details, and fills the booking and coach rows from the first record
 * returned. The title bar's left button opens the map screen and the coach avatar opens the coach
 * info screen. The right button asks for confirmation before sending a cancel request with the
 * stored user ID. A frame animation behind the page runs while the screen is resumed and stops on
 * pause.
 */
package com.jalsaria.www.ui.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.OrderDetailBean;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.inter.OnGetOrderDetailListener;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.view.CautionDialog;
import com.jalsaria.www.view.RoundnessImageView;

/**
 * 预约成功
 */
public class OrdersSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Order ID taken from the intent extra "OrderID" in initData; it is kept so the cancel request
	 * in onClick targets the same order.
	 */
	private String id;
	/**
	 * Frame animation taken from the background of iv_frame; set in initView, then started and
	 * stopped by onResume and onPause.
	 */
	private AnimationDrawable background;
	private TextView tv_CreateDate;
	private TextView tv_Option;
	private TextView tv_AgreedDate;
	private TextView tv_Duration;
	private RatingBar rb_orderSuccessGrade;
	private TextView tv_orderSuccessGrade;
	private TextView tv_orderSuccessCoach;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success_activity);
		init();
	}

	private void init() {
		// Views must be looked up before initData, because the detail callback writes into the
		// text fields and rating bar found here.
		initView();
		initData();
	}

	private void initData() {
		id = getIntent().getStringExtra("OrderID");
		connection.getOrderDetail(id, new OnGetOrderDetailListener() {
			@Override
			public void onGetOrderDetailListener(OrderDetailBean json) {
				// Only the first record of Data is shown; the callback assumes the reply holds at
				// least one record.
				OrderDetailBean.Data data = json.Data[0];
				tv_CreateDate.setText("下单时间："+data.CreateDate);
				tv_Option.setText("预约项目："+data.Course+" "+data.Option);
				tv_AgreedDate.setText("预约时间："+data.AgreedDate);
				tv_Duration.setText("预约时长："+data.Duration+"课时");
				
				String coachScore = data.CoachScore;
				// CoachScore arrives as text, so it is parsed to a float for the rating bar while
				// the label below shows the raw string; for example "4.5" sets a rating of 4.5.
				float parseFloat = Float.parseFloat(coachScore);
				rb_orderSuccessGrade.setRating(parseFloat);
				tv_orderSuccessGrade.setText(data.CoachScore);
				tv_orderSuccessCoach.setText(data.CoachName);
				
			}

		});
	}

	private void initView() {
		// 动画背景
		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		// The cast assumes the layout gives iv_frame an animation-list background; start() begins
		// the animation as soon as the view is built.
		background = (AnimationDrawable) iv_frame.getBackground();
		background.start();
		// 返回
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		// 预约成功
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预约成功");
		// 取消订单
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("取消");
		tv_right.setOnClickListener(this);

		// 预约信息
		tv_CreateDate = (TextView) findViewById(R.id.tv_CreateDate);
		tv_Option = (TextView) findViewById(R.id.tv_Option);
		tv_AgreedDate = (TextView) findViewById(R.id.tv_AgreedDate);
		tv_Duration = (TextView) findViewById(R.id.tv_Duration);

		// 教练信息
		rb_orderSuccessGrade = (RatingBar) findViewById(R.id.rb_orderSuccessGrade);
		tv_orderSuccessGrade = (TextView) findViewById(R.id.tv_orderSuccessGrade);
		tv_orderSuccessCoach = (TextView) findViewById(R.id.tv_orderSuccessCoach);
		
		RoundnessImageView order_success_rv = (RoundnessImageView) findViewById(R.id.order_success_RoundnessImageView);
		order_success_rv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.order_success_RoundnessImageView:
			// No extras are put on this intent, so the coach screen receives no order or coach ID
			// from here.
			Intent intent = new Intent(this, CoachInfosActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_left:
			Intent intent1 = new Intent(this, MapActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_right:
			// The order is cancelled only from the confirm callback; the dialog's cancel callback
			// does nothing.
			CautionDialog cautionDialog = new CautionDialog(this, "确认取消订单？",
					new OnCautionDialogConfirmListener() {
						@Override
						public void onConfirmOrderListener() {
							// Sends the kept order ID together with the user ID saved in shared
							// preferences under "UserID".
							connection.cancelOrder(id,SpUtil.getString(OrdersSuccessActivity.this, "UserID"));
						}

						@Override
						public void onCancelOrderListener() {
						}
					});
			cautionDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// background is set in initView during onCreate, which runs before this; the check only
		// guards the pause path.
		if(background!=null){
			background.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(background!=null){
			background.start();
		}
	}
}
