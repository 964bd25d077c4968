/*
 * Serves as the base of the app's screens. It removes the title bar and builds the per-screen
 * helpers that subclasses use once super.onCreate has returned.
 */
package com.jalsaria.www.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.google.gson.Gson;
import com.jalsaria.www.bean.UserApplication;
import com.jalsaria.www.utils.Connection;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;

public class BaseActivity extends Activity {
	protected Connection connection;
	protected static final String TAG = "3DExam";
	public HttpUtils httpUtils;
	public Gson gson;
	public UserApplication userApplication;
	public BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set. Subclasses call
		// setContentView only after super.onCreate, which keeps this order valid.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Connection is built with this activity, and subclasses route their server calls through
		// it.
		connection = new Connection(this);
		httpUtils = new HttpUtils();
		gson = new Gson();
		// userApplication is a shared singleton; LoginActivity reads verifyCode from it.
		userApplication = UserApplication.getInstance();
		bitmapUtils = new BitmapUtils(this);
	}
}
