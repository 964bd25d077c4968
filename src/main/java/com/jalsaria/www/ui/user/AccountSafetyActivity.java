/*
 * Shows the account security page: a title, a back link to the settings screen, a link to the
 * change-mobile screen, and the mobile number stored in shared preferences under "UserMoblie", or
 * a not-logged-in label when none is stored.
 */
package com.jalsaria.www.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.UserSetActivity;
import com.jalsaria.www.utils.SpUtil;

/**
 * 账号安全
 *
 */
public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_safety_activity);
		init();
	}
	private void init() {
		initView();
	}
	
	private void initView() {
		//标头
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("账号安全");
		
		//后退
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("设置");
		tv_left.setOnClickListener(this);
		
		//更改手机号
		TextView tv_changeMobile = (TextView) findViewById(R.id.tv_changeMobile);
		tv_changeMobile.setOnClickListener(this);
		
		//当前注册的手机号
		TextView tv_nowMobile = (TextView) findViewById(R.id.tv_nowMobile);
		// A null result means nothing is stored under this key, and the screen then shows "未登录"
		// (not logged in) instead of a number.
		String Mobile = SpUtil.getString(AccountSafetyActivity.this, "UserMoblie");
		if(Mobile != null){
			tv_nowMobile.setText("当前的手机号"+Mobile);
		}else{
			tv_nowMobile.setText("未登录");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_changeMobile:
			Intent intent = new Intent(this,AccountSafetychangeActivity.class);
			startActivity(intent);
		break;
		case R.id.tv_left:
			// Back starts a new settings screen instead of finishing this one.
			Intent intents = new Intent(this,UserSetActivity.class);
			startActivity(intents);
		break;
		default:
			break;
		}
	}
}
