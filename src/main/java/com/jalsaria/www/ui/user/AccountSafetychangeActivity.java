/*
 * Changes the account's mobile number in two steps. Requesting a code stores the typed number and
 * starts a 45-second countdown on the request button. The change button sends the change only when
 * the typed number still matches the one the code was sent to and the typed code equals the code
 * held in the shared application object. The flag field blocks new code requests until the
 * countdown ends, and failed format or match checks are reported with toasts.
 */
package com.jalsaria.www.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.utils.ToastUtil;

/**
 * 更改手机号
 *
 */
public class AccountSafetychangeActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_mobile;
	private EditText et_verifyCode;
	/**
	 * Number the last code was sent to; it stays null until a code is requested, and the change
	 * button checks that first.
	 */
	private String verificationMobile;
	/**
	 * True when a new code may be requested; cleared when the countdown starts and set again when
	 * it reaches zero.
	 */
	private boolean flag = true;
	private TextView tv_getVerifyCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_safety_change_activity);
		init();
	}
	private void init() {
		//标头
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("更改手机号");
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("账号安全");
		tv_left.setOnClickListener(this);
		
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
		
		//获取验证码
		tv_getVerifyCode = (TextView) findViewById(R.id.tv_getVerifyCode);
		tv_getVerifyCode.setOnClickListener(this);
		
		//更改手机号
		TextView tv_changeMobile = (TextView) findViewById(R.id.tv_changeMobile);
		tv_changeMobile.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The number is read and format-checked on every click, whichever view was pressed.
		String mobile = et_mobile.getText().toString();
		boolean mobileNO = BaseUtil.isMobileNO(mobile);
		switch(v.getId()){
		case R.id.tv_changeMobile:
			if(verificationMobile!=null){
				if(mobileNO){
					if(this.verificationMobile.equals(mobile)){
						String verifyCode = et_verifyCode.getText().toString();
						// A wrong code shows no message; only a match sends the change with the
						// user ID stored under "UserID".
						if(userApplication.verifyCode.equals(verifyCode)){
							connection.changeMobile(SpUtil.getString(this, "UserID"),mobile);
						}
					}else{
						ToastUtil.showToast(this, "验证码和手机号不吻合");
					}
				}else{
					ToastUtil.showToast(this, "手机号格式不正确");
				}
			}else {
				ToastUtil.showToast(this, "请先获取验证码");
			}
		break;
		
		case R.id.tv_getVerifyCode:
			if(mobileNO){
				if(flag){
					// The countdown starts before the request is sent, and verificationMobile
					// records this number so a later edit of the field fails the match check.
					updateTime();
					this.verificationMobile = mobile;
					connection.getVerifyCode(mobile);
				}
			}else{
				ToastUtil.showToast(this, "请输入正确的手机号");
			}
		break;
		case R.id.tv_left:
			Intent intent = new Intent(this,AccountSafetyActivity.class);
			startActivity(intent);
		break;
		default:
			break;
		}
	}
	/**
	 * Seconds left in the countdown; reset to 45 when it reaches zero.
	 */
	int time = 45;
	/**
	 * Each call shows the current time and schedules one run a second later on a new Handler; that
	 * run lowers time and calls updateTime again. Starting from 45, the button shows 45 down to 0,
	 * and one second after 0 the run restores the label and the flag.
	 */
	private void updateTime() {
		tv_getVerifyCode.setBackgroundResource(R.drawable.register_verify_press);
		flag = false;
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(time != 0){
					time --;
					updateTime();
				}else {
					updateView();
					handler.removeCallbacksAndMessages(null);
					flag = true;
					time = 45;
				}
			}
		}, 1000);
		tv_getVerifyCode.setText("重新发送"+time+"S");
	}
	private void updateView() {
		tv_getVerifyCode.setText("获取验证码");
		tv_getVerifyCode.setBackgroundResource(R.drawable.register_verify_upspring);
	}
}
