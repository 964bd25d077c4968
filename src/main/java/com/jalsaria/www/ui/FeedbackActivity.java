/*
 * Shows a feedback form. The right title button sends the entered content and contact details,
 * together with the stored UserID, through Connection and then clears both fields. The left title
 * button opens the map screen.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_Content;
	private EditText et_Contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		init();
	}

	private void init() {
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("意见反馈");
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("完成");
		tv_right.setOnClickListener(this);
		et_Content = (EditText) findViewById(R.id.et_Content);
		et_Contact = (EditText) findViewById(R.id.et_Contact);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// The back button starts MapActivity as a new screen instead of finishing this one.
			Intent intent = new Intent(FeedbackActivity.this,MapActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_right:
			String Content = et_Content.getText().toString();
			String Contact  = et_Contact.getText().toString();
			// Both texts are sent exactly as typed, including empty strings. UserID is read from
			// SpUtil preferences under the key "UserID".
			connection.feedBack(SpUtil.getString(FeedbackActivity.this, "UserID"),Content,Contact);
			// The fields are cleared as soon as feedBack returns, so the form is empty for another
			// entry.
			et_Contact.setText("");
			et_Content.setText("");
			break;
		default:
			break;
		}
	}

}
