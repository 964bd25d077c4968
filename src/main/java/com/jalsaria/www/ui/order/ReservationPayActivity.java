/*
 * Collects a booking deposit. The screen shows the subject, lesson and bond amount passed in the
 * launching intent, lets the user pick Alipay or WeChat, and on pay asks the server for a charge
 * under a fresh order number. The returned charge JSON is handed to the Ping++ PaymentActivity,
 * and its outcome comes back through onActivityResult. Only a "success" result submits the order,
 * built from the same intent extras, the order number created at pay time and the charge id. A
 * cancel or any other result only shows a toast.
 */
package com.jalsaria.www.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.PayChargeBean;
import com.jalsaria.www.inter.OnGetPayChargeListener;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.ToastUtil;
import com.pingplusplus.android.PaymentActivity;

/**
 * 支付预约金
 * 
 */
public class ReservationPayActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code that pairs the startActivityForResult call for the payment screen with the
	 * check in onActivityResult.
	 */
	protected static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Launching intent, kept so that initView and the order submission after payment both read the
	 * same extras.
	 */
	private Intent intents;
	private CheckBox chebox_wx;
	private CheckBox chebox_alipay;
	private AnimationDrawable background;
	/**
	 * Created anew on each press of the pay button; the order submitted after payment uses the
	 * number from the most recent press.
	 */
	private String orderNumber;
	/**
	 * Payment channel sent with the charge request; starts as "alipay" and is switched by the two
	 * check boxes.
	 */
	private String Channel = "alipay";
	/**
	 * Parsed charge reply; its id is sent with the order after a successful payment, so it has to
	 * be set before the payment result arrives.
	 */
	private PayChargeBean fromJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_pay_activity);
		init();
	}

	private void init() {
		// initData must run first because initView reads the saved intent to fill the labels.
		initData();
		initView();
	}

	private void initData() {
		intents = getIntent();
	}

	private void initView() {
		// 返回键
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		// 标头
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预约支付");

		// 标题
		TextView tv_orderPaySubject = (TextView) findViewById(R.id.tv_orderPaySubject);
		tv_orderPaySubject.setText(intents.getStringExtra("Subject"));

		// 课程
		TextView tv_orderPayLessonss = (TextView) findViewById(R.id.tv_orderPayLessonss);
		tv_orderPayLessonss.setText(intents.getStringExtra("Lessonss"));

		// 立即付款
		Button bt_pay = (Button) findViewById(R.id.bt_pay);
		bt_pay.setOnClickListener(this);

		// 预约定金
		TextView tv_reservationMoney = (TextView) findViewById(R.id.tv_reservationMoney);
		tv_reservationMoney.setText("需要支付保证金费用"+intents.getStringExtra("Bond") +"元");

		// 微信，支付宝
		chebox_wx = (CheckBox) findViewById(R.id.chebox_wx);
		chebox_wx.setOnClickListener(this);
		chebox_alipay = (CheckBox) findViewById(R.id.chebox_alipay);
		chebox_alipay.setOnClickListener(this);
		
		// 动画背景
		ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
		background = (AnimationDrawable) iv_frame.getBackground();
		background.start();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		// The two check boxes behave as a radio pair: each click checks the clicked box, clears
		// the other and sets Channel to match.
		case R.id.chebox_alipay:
			Channel = "alipay";
			chebox_alipay.setChecked(true);
			chebox_wx.setChecked(false);
			break;
		case R.id.chebox_wx:
			Channel = "wx";
			chebox_wx.setChecked(true);
			chebox_alipay.setChecked(false);
			break;
		case R.id.bt_pay:
			orderNumber = BaseUtil.getOrderNumber();
			// The bond amount from the intent is used as the charge amount, passed as a string.
			connection.PayCharge(orderNumber, Channel, intents.getStringExtra("Bond"), new OnGetPayChargeListener() {
				@Override
				public void onGetPayChargeListener(String json) {
					fromJson = gson.fromJson(json, PayChargeBean.class);
					Intent intent2 = new Intent(ReservationPayActivity.this, PaymentActivity.class);
					// The charge JSON is passed unchanged under the extra key that the Ping++
					// payment screen reads.
					intent2.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json);
					startActivityForResult(intent2, REQUEST_CODE_PAYMENT);
				}
			});
		break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; any other result code leaves the screen unchanged and
            // shows no message.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // 处理返回值："success" 提交订单，"cancel" 支付取消，其余视为支付失败
                if(result.equals("success")){
                	// Course is read as an int extra, defaulting to 0, and turned into a string;
                	// every other field is a string extra.
                	connection.putOrder(intents.getStringExtra("TraineeID"), 
                			intents.getStringExtra("Category"), intents.getIntExtra("Course", 0)+"",
                			intents.getStringExtra("Option"), 
                			intents.getStringExtra("AgreedDate"), 
                			intents.getStringExtra("Duration"), 
                			intents.getStringExtra("Longitude"), 
                			intents.getStringExtra("Latitude"), 
                			intents.getStringExtra("Place"), 
                			orderNumber, 
                			fromJson.id, 
                			intents.getStringExtra("Bond"));
                }else if(result.equals("cancel")){
                	ToastUtil.showToast(this, "支付取消");
                }else{
                	ToastUtil.showToast(this, "支付失败");
                }
            }
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the background animation while the screen is not in the foreground; onResume
		// starts it again.
		background.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(background!=null){
			background.start();
		}
	}
}
