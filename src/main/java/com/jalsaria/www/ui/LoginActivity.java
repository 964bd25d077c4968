/*
 * Handles phone login with an SMS code. The get-code button validates the number, starts a
 * 45-second countdown, remembers the number and asks Connection to send a code. Login requires
 * that a code was requested, that the number is valid and unchanged, and that the typed code
 * equals userApplication.verifyCode. Only then is connection.httpRequest called. flag and time are
 * shared between the click handler and the countdown.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mobile;
	private EditText et_verifyCode;
	private String verificationMobile;
	private TextView tv_getVerifyCode;
	/**
	 * flag is true when a new code may be requested and false while the countdown runs.
	 */
	private boolean flag = true;
	/**
	 * time holds the seconds left in the countdown shown on the get-code button.
	 */
	int time = 45;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		init();
	}

	public void init() {
		initView();
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("登录");
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
		et_verifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
		Button bt_login = (Button) findViewById(R.id.bt_login);
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
        tv_getVerifyCode = (TextView) findViewById(R.id.tv_getVerifyCode);
        tv_getVerifyCode.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		LinearLayout ll_UserAgreement = (LinearLayout) findViewById(R.id.ll_UserAgreement);
		ll_UserAgreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone number is read and validated once per click, whichever view was tapped.
		String mobile = et_mobile.getText().toString();
		boolean mobileNO = BaseUtil.isMobileNO(mobile);
		switch (v.getId()) {
		case R.id.tv_getVerifyCode:
			if(mobileNO){
				// Taps during the countdown are ignored, so a single code request is in flight per
				// 45-second window.
				if(flag){
					updateTime();
					// The number the code was sent to is kept, so login can reject a number edited
					// afterwards.
					verificationMobile = mobile;
					connection.getVerifyCode(mobile);
					et_verifyCode.requestFocus();
				}
			}else{
				ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号");
			}
			break;
		case R.id.tv_left:
			Intent intent = new Intent(LoginActivity.this,MapActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_login:
			// verificationMobile stays null until a code has been requested at least once.
			if(verificationMobile!=null){
				if(mobileNO){
					if(verificationMobile.equals(mobile)){
						String verifyCode = et_verifyCode.getText().toString();
						// A null verifyCode on UserApplication counts as a mismatch, just like a
						// wrong code.
						if(userApplication.verifyCode!=null&&userApplication.verifyCode.equals(verifyCode)){
							connection.httpRequest(mobile);
						}else {
							ToastUtil.showToast(LoginActivity.this, "验证码不正确");
						}
					}else {
						ToastUtil.showToast(LoginActivity.this, "验证码和手机号不吻合");
					}
				}else {
					ToastUtil.showToast(LoginActivity.this, "手机号格式不正确");	
				}
			}else {
				ToastUtil.showToast(LoginActivity.this, "请先获取验证码");
			}
			break;
		case R.id.ll_UserAgreement:
			 // This reuses the intent variable declared in the tv_left case, which Java keeps in
			 // scope across the whole switch.
			 intent = new Intent(LoginActivity.this,WebViewListActivity.class);
			intent.putExtra("WebAction", "http://203.0.113.10:9999/html/protocol.html");
			intent.putExtra("Title", "用户协议");
			intent.putExtra("Source", 5);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call shows the current time and posts one tick a second later. The tick decrements time
	 * and calls updateTime again. Starting from 45, the label reads 45S, 44S and so on down to 0S.
	 * One second after 0S, the else branch restores the button, re-enables requests and resets
	 * time.
	 */
	private void updateTime() {
		tv_getVerifyCode.setBackgroundResource(R.drawable.register_verify_press);
		flag = false;
		// A new Handler is created on every call, so each removeCallbacksAndMessages below clears
		// only that handler's own posts.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(time!=0){
					time--;
					updateTime();
				}else {
					updateView();
					handler.removeCallbacksAndMessages(null);
					flag = true;
					// time is reset so the next request counts down from 45 again.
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
