/*
 * Shows a submitted order while it waits for a coach to accept it. The views are bound before the
 * order detail is requested by the "OrderID" intent extra, because the detail callback writes into
 * the text fields that initView assigns. The title-bar left button opens MapActivity. The right
 * button asks for confirmation and then cancels the order for the stored UserID. A frame animation
 * runs in the background image; it is stopped on pause and restarted on resume.
 */
package com.jalsaria.www.ui.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.OrderDetailBean;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.inter.OnGetOrderDetailListener;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.view.CautionDialog;

/**
 * 等待接单页面，当预约提交之后和教练接单之前显示的界面
 * 
 */
public class OrderAwaitActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Frame animation taken from the iv_frame background, shared by initView, onPause and
	 * onResume.
	 */
	private AnimationDrawable background;
	private TextView tv_AgreedDate;
	private TextView tv_Duration;
	private TextView tv_Option;
	private TextView tv_CreateDate;
	/**
	 * Order ID from the launching intent, kept so the cancel confirmation can send it.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_await_activity);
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
		Intent intent = getIntent();
		id = intent.getStringExtra("OrderID");
		connection.getOrderDetail(id, new OnGetOrderDetailListener() {
			@Override
			public void onGetOrderDetailListener(OrderDetailBean json) {
				// Only the first entry of the returned Data array is shown. Each label is a fixed
				// prefix followed by the raw field value; for example, Duration 2 shows as
				// 预约时长：2课时.
				OrderDetailBean.Data detail = json.Data[0];
				tv_CreateDate.setText("下单时间：" + detail.CreateDate);
				tv_Option.setText("预约项目：" + detail.Course + " " + detail.Option);
				tv_AgreedDate.setText("预约时间：" + detail.AgreedDate);
				tv_Duration.setText("预约时长：" + detail.Duration + "课时");
			}
		});
	}

	/**
	 * 初始化View方法
	 */
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("等待接单");

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);

		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("取消");
		tv_right.setOnClickListener(this);

		tv_CreateDate = (TextView) findViewById(R.id.tv_CreateDate);
		tv_Option = (TextView) findViewById(R.id.tv_Option);
		tv_AgreedDate = (TextView) findViewById(R.id.tv_AgreedDate);
		tv_Duration = (TextView) findViewById(R.id.tv_Duration);

		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		// The cast requires the layout to give iv_frame an AnimationDrawable background.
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
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_right:
			CautionDialog cautionDialog = new CautionDialog(this, "确认取消订单？",
					new OnCautionDialogConfirmListener() {

						@Override
						public void onConfirmOrderListener() {
							// Runs only after the user confirms, and reads the user ID from SpUtil
							// at that moment; the dialog's cancel path does nothing.
							connection.cancelOrder(id, SpUtil.getString(OrderAwaitActivity.this, "UserID"));
						}

						@Override
						public void onCancelOrderListener() {
						}			
					});
			cautionDialog.show();
			break;
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (background != null) {
			background.stop();
		}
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
