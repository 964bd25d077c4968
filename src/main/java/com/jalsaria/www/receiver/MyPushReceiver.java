/*
 * Turns JPush notification broadcasts into order screens. Each broadcast's EXTRA_EXTRA JSON is
 * parsed into a PushBean, and its numeric Status picks the activity to open: 1 opens success, 2
 * opens start, 4 opens close and -1 opens failed. Any other value does nothing. When a
 * notification arrives, a screen opens only if the app is in the foreground. When the user taps a
 * notification, the screen opens either way.
 */
package com.jalsaria.www.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jalsaria.www.bean.PushBean;
import com.jalsaria.www.ui.order.OrderCloseActivity;
import com.jalsaria.www.ui.order.OrderFailedActivity;
import com.jalsaria.www.ui.order.OrderStartActivity;
import com.jalsaria.www.ui.order.OrdersSuccessActivity;
import com.jalsaria.www.utils.BackgroundUtil;

public class MyPushReceiver extends BroadcastReceiver {
	
	private static final String TAG = "MyPushReceiver";
	/**
	 * One Gson instance is created in the constructor and reused for both branches of every
	 * broadcast this receiver handles.
	 */
	private Gson gson;
	
	public MyPushReceiver(){
		gson = new Gson();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			// EXTRA_EXTRA holds the custom JSON payload of the push. PushBean only uses its Status
			// and OrderID.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			PushBean json = gson.fromJson(extras, PushBean.class);
			// The regex accepts an optional minus sign followed by digits, so "-1" and "4" pass.
			// An empty string or "2a" is dropped here instead of reaching parseInt.
			if(json!=null&&json.Status!=null&&json.Status.matches("-?\\d+")){ // 没有订单状态的通知（如系统公告）不打开页面
				int Status = Integer.parseInt(json.Status);
				
				// An arriving notification only switches screens while the app is in front.
				// Otherwise the user has to tap it, and the ACTION_NOTIFICATION_OPENED branch
				// below handles that.
				boolean isRunningForeground = BackgroundUtil.isRunningForeground(context);
				if(isRunningForeground){
					Intent intent2 = null;
					switch (Status) {
					case 1:
						intent2 = new Intent(context,OrdersSuccessActivity.class);
						// A receiver's context is not an Activity, so NEW_TASK is needed to start
						// one. CLEAR_TOP removes activities stacked above an existing instance of
						// the target.
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("OrderID", json.OrderID);
						context.startActivity(intent2);
						break;
					case 2:
						intent2 = new Intent(context,OrderStartActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						// Status is forwarded as the original string, for example "2", alongside
						// the order id.
						intent2.putExtra("Status", json.Status);
						intent2.putExtra("OrderID", json.OrderID);
						context.startActivity(intent2);
						break;
					case 4:
						intent2 = new Intent(context,OrderCloseActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("OrderID", json.OrderID);
						context.startActivity(intent2);
						break;
					case -1:
						// The failed screen is opened without an OrderID extra.
						intent2 = new Intent(context,OrderFailedActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						break;

					default:
						break;
					}
				}
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent intent2 = null;
			PushBean json = gson.fromJson(extras, PushBean.class);
			// This is the same status check as on arrival, but there is no foreground test. A
			// tapped notification always opens the matching screen.
			if(json!=null&&json.Status!=null&&json.Status.matches("-?\\d+")){
				int Status = Integer.parseInt(json.Status);
				switch (Status) {
				case 1:
					intent2 = new Intent(context,OrdersSuccessActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("OrderID", json.OrderID);
					context.startActivity(intent2);
					break;
				case 2:
					intent2 = new Intent(context,OrderStartActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("Status", json.Status);
					intent2.putExtra("OrderID", json.OrderID);
					context.startActivity(intent2);
					break;
				case 4:
					intent2 = new Intent(context,OrderCloseActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("OrderID", json.OrderID);
					context.startActivity(intent2);
					break;
				case -1:
					intent2 = new Intent(context,OrderFailedActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
					break;

				default:
					break;
				}
			}
		}
	}

}
