/*
 * Shows a finished order's charges and lets the user pay them through the pingplusplus
 * PaymentActivity. The order detail is fetched by the "OrderID" extra, and its first Clause fills
 * the fee fields. The detail is also kept in orderDetail for the pay button and the result
 * handler. Tapping pay sends the order ID, the chosen channel and the unpaid amount to PayCharge,
 * keeps the returned charge, and starts PaymentActivity for a result. On success the payment is
 * recorded with the charge id, and OrderFeedbackActivity opens.
 */
package com.jalsaria.www.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.OrderDetailBean;
import com.jalsaria.www.bean.PayChargeBean;
import com.jalsaria.www.inter.OnGetOrderDetailListener;
import com.jalsaria.www.inter.OnGetPayChargeListener;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.utils.ToastUtil;
import com.pingplusplus.android.PaymentActivity;

/**
 * 订单结束页面，订单结束后显示订单的相关信息
 * 
 */
public class OrderCloseActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_orderCloseDetails;
	private LinearLayout ll_orderCloseDetails;
	private LinearLayout ll_orderClosePayment;
	private CheckBox chebox_alipay;
	private CheckBox chebox_wx;
	/**
	 * Payment channel sent with the charge request. It stays "alipay" until the wx box is tapped,
	 * and the checkbox handlers keep it in step with the checked box.
	 */
	private String Channel = "alipay";
	private AnimationDrawable background;
	/**
	 * First order entry from the server; it is null until the detail callback runs, and the pay
	 * button does nothing while it is null.
	 */
	private OrderDetailBean.Data orderDetail;

	/**
	 * Request code that lets onActivityResult recognise the result from PaymentActivity.
	 */
	protected static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Charge parsed from the PayCharge response; its id is reported with the payment after
	 * PaymentActivity returns success.
	 */
	private PayChargeBean fromJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_close_activity);
		init();
		if (savedInstanceState != null) { // 支付页面在前时本页被重建
			orderDetail = gson.fromJson(savedInstanceState.getString("orderDetail"), OrderDetailBean.Data.class);
			fromJson = gson.fromJson(savedInstanceState.getString("charge"), PayChargeBean.class);
		}
	}

	/**
	 * Keeps the order and the charge, which the payment result reports, when the screen is
	 * recreated while the payment screen is in front.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Gson writes a null field as the JSON text null, which fromJson reads back as null, so
		// state saved before the detail or the charge arrived restores as null.
		outState.putString("orderDetail", gson.toJson(orderDetail));
		outState.putString("charge", gson.toJson(fromJson));
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		initView();
		initData();
	}

	/**
	 * 初始化View方法
	 */
	private void initView() {
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单支付");

		chebox_alipay = (CheckBox) findViewById(R.id.chebox_alipay);
		chebox_alipay.setOnClickListener(this);

		chebox_wx = (CheckBox) findViewById(R.id.chebox_wx);
		chebox_wx.setOnClickListener(this);

		TextView tv_orderCloseDetails = (TextView) findViewById(R.id.tv_orderCloseDetails);
		tv_orderCloseDetails.setOnClickListener(this);

		iv_orderCloseDetails = (ImageView) findViewById(R.id.iv_orderCloseDetails);
		iv_orderCloseDetails.setOnClickListener(this);

		ll_orderCloseDetails = (LinearLayout) findViewById(R.id.ll_orderCloseDetails);

		ll_orderClosePayment = (LinearLayout) findViewById(R.id.ll_orderClosePayment);

		Button bt_pay = (Button) findViewById(R.id.bt_pay);
		bt_pay.setOnClickListener(this);

		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		background = (AnimationDrawable) iv_frame.getBackground();
		background.start();
	}

	/**
	 * 初始化Data数据
	 */
	private void initData() {
		Intent intent = getIntent();
		String orderID = intent.getStringExtra("OrderID");
		Log.i("3DExam", "orderID=" + orderID);
		connection.getOrderDetail(orderID, new OnGetOrderDetailListener() {

			@Override
			public void onGetOrderDetailListener(OrderDetailBean json) {
				setViewValue(json);
			}
		});
	}

	/**
	 * 绑定数据
	 * 
	 * @param json
	 */
	private void setViewValue(OrderDetailBean json) {
		// Only the first order entry and its first Clause are used, and the same Unpaid value
		// appears in both the header and the sum line.
		orderDetail = json.Data[0];

		TextView tv_orderPaySubject = (TextView) findViewById(R.id.tv_orderPaySubject);
		tv_orderPaySubject.setText(orderDetail.Course);
		TextView tv_orderPayLessonss = (TextView) findViewById(R.id.tv_orderPayLessonss);
		tv_orderPayLessonss.setText(orderDetail.Option);
		TextView tv_orderCloseUnpaid = (TextView) findViewById(R.id.tv_orderCloseUnpaid);
		tv_orderCloseUnpaid.setText("需要支付本次费用" + orderDetail.Clause[0].Unpaid
				+ "元");
		TextView tv_orderCloseBaseCost = (TextView) findViewById(R.id.tv_orderCloseBaseCost);
		tv_orderCloseBaseCost.setText("基础费用:" + orderDetail.Clause[0].BasicCost
				+ "元/学时");
		TextView tv_orderCloseHourCost = (TextView) findViewById(R.id.tv_orderCloseHourCost);
		// BasicCost is labelled per study hour, UnitPrice per minute and Minutes in minutes; the
		// values are shown as received, with no arithmetic here.
		tv_orderCloseHourCost.setText("学时费用:"
				+ orderDetail.Clause[0].UnitPrice + "元/分钟");
		TextView tv_orderCloseHour = (TextView) findViewById(R.id.tv_orderCloseHour);
		tv_orderCloseHour.setText("学　　时:" + orderDetail.Clause[0].Minutes
				+ "分钟");
		TextView tv_orderCloseSum = (TextView) findViewById(R.id.tv_orderCloseSum);
		tv_orderCloseSum.setText("本次交费:" + orderDetail.Clause[0].Unpaid
				+ "元");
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
		case R.id.iv_orderCloseDetails:
		case R.id.tv_orderCloseDetails:
			// The details panel and the payment panel alternate. Opening the details hides the
			// payment options and turns the arrow from 0 to 180 degrees; closing them turns it
			// from 180 to 360 and shows the payment options again.
			if (ll_orderCloseDetails.getVisibility() == View.VISIBLE) {
				rotateAnimations(iv_orderCloseDetails);
				ll_orderCloseDetails.setVisibility(View.GONE);
				ll_orderClosePayment.setVisibility(View.VISIBLE);
			} else {
				rotateAnimation(iv_orderCloseDetails);
				ll_orderCloseDetails.setVisibility(View.VISIBLE);
				ll_orderClosePayment.setVisibility(View.GONE);
			}
			break;
		case R.id.chebox_alipay:
			Channel = "alipay";
			// The two boxes act as a radio pair. Each tap sets Channel and unchecks the other box,
			// so tapping an already checked box leaves it checked.
			chebox_alipay.setChecked(true);
			chebox_wx.setChecked(false);
			break;
		case R.id.chebox_wx:
			Channel = "wx";
			chebox_wx.setChecked(true);
			chebox_alipay.setChecked(false);
			break;
		case R.id.bt_pay:
			if (orderDetail == null) break; // 费用尚未取到
			// The first Clause's Unpaid value is the amount charged, matching the figure on
			// screen.
			connection.PayCharge(orderDetail.ID, Channel,
					orderDetail.Clause[0].Unpaid, new OnGetPayChargeListener()
					{

						@Override
						public void onGetPayChargeListener(String json) {
							fromJson = gson.fromJson(json, PayChargeBean.class);
							Intent intent = new Intent(
									OrderCloseActivity.this,
									PaymentActivity.class);
							// PaymentActivity takes the raw charge JSON from this extra; the
							// parsed copy in fromJson is kept for its id.
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json);
							startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						}
					});
			break;
		}
	}

	/**
	 * 图片从0度旋转到180度的动画
	 * 
	 * @param v
	 */
	private void rotateAnimation(ImageView v) {
		RotateAnimation animation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		// setFillAfter holds the arrow at 180 degrees after the animation, so the next toggle
		// starts where this one stopped.
		animation.setFillAfter(true);
		v.startAnimation(animation);
	}

	/**
	 * 图片从180度旋转到360度的动画
	 * 
	 * @param v
	 */
	private void rotateAnimations(ImageView v) {
		RotateAnimation animation = new RotateAnimation(180, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		// Ending at 360 leaves the arrow in its starting position, ready for rotateAnimation on
		// the next toggle.
		animation.setFillAfter(true);
		v.startAnimation(animation);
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
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and non-OK results are ignored. A pay_result of "success" or "fail"
		// is reported as such, and any other value counts as cancelled.
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			if (result.equals("success")) {
				ToastUtil.showToast(this, "支付成功");
				// Recording the payment needs both orderDetail and fromJson, which is why
				// onSaveInstanceState keeps them.
				connection.orderPayment(orderDetail.ID,
						SpUtil.getString(this, "UserID"), fromJson.id,
						orderDetail.Clause[0].Unpaid);
				Intent intent = new Intent(this, OrderFeedbackActivity.class);
				intent.putExtra("OrderID", orderDetail.ID);
				startActivity(intent);
			} else if (result.equals("fail")) {
				ToastUtil.showToast(this, "支付失败");
			} else {
				ToastUtil.showToast(this, "支付取消");
			}
		}
	}
}
