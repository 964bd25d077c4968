// Stand-in for the Ping++ billing screen: nothing can be paid here, so it always answers "cancel".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The charge JSON comes in "com.pingplusplus.android.PaymentActivity.CHARGE"; it is never paid.
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		finish();
	}
}
