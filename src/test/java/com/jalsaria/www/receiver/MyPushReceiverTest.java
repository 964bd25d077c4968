/*
 * Robolectric tests for the push receiver, which receives JPush broadcasts carrying a JSON extra
 * with OrderID and Status and opens the screen for that order's status. A "received" push opens a
 * screen only while the app is in front, an "opened" push also opens one from the background, and
 * extras with no numeric Status open nothing. followAnOrder moves one order through statuses 1, 2
 * and 4 on the backend with coachStep, and a second order to -1, checking that each push opens the
 * matching screen and that the screen shows the backend's data. push sends the broadcast, idles
 * the main looper and returns whatever activity was started.
 */
package com.jalsaria.www.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.order.OrderCloseActivity;
import com.jalsaria.www.ui.order.OrderFailedActivity;
import com.jalsaria.www.ui.order.OrderStartActivity;
import com.jalsaria.www.ui.order.OrdersSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPushReceiverTest extends AppTestSupport {

	/**
	 * Used both to send the broadcasts and to read the activities started anywhere in the app.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aPushReceivedInFrontOpensTheScreenOfItsOrder() {
		// Without inBackground the app counts as being in front.
		followAnOrder(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
	}

	@Test
	public void anOpenedPushOpensTheScreenOfItsOrderEvenFromTheBackground() {
		inBackground();
		followAnOrder(JPushInterface.ACTION_NOTIFICATION_OPENED);
	}

	@Test
	public void aPushReceivedInTheBackgroundOpensNothing() {
		inBackground();
		// push returns null when the receiver started nothing.
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "1"));
	}

	@Test
	public void aNoticeWithoutANumericStatusOpensNothing() {
		for (String action : new String[] {JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
			// Extras with no Status, or with a non-numeric Status, must open nothing for either
			// action.
			assertNull(push(action, "{\"Title\":\"系统维护通知\"}"));
			assertNull(push(action, "{\"Status\":\"notice\"}"));
		}
	}

	private void followAnOrder(String action) {
		// logIn returns the member id, which the orders below are placed for.
		String user = logIn("13800000026");
		// The last argument is the hours shown as 预约时长; the second order is only used for the
		// failed status.
		String id = order(user, "0", "0", "3").getStringExtra("OrderID");
		String failed = order(user, "0", "0", "1").getStringExtra("OrderID");
		// The backend moves the order to status 1 before the push says "1", so the opened screen
		// loads the accepted state.
		backend.coachStep(id, 1, 0);
		Activity success = open(action, id, "1", OrdersSuccessActivity.class);
		waitFor(() -> visibleText(success).contains("预约时长：3课时"));
		backend.coachStep(id, 2, 0);
		// Tapping start on OrderStartActivity makes the backend move the order to status 3.
		open(action, id, "2", OrderStartActivity.class).findViewById(R.id.bt_orderStart).performClick();
		waitFor(() -> backend.orders.get(id).status == 3);
		// With 45 as coachStep's third argument, the close screen is expected to ask for 112.5
		// yuan.
		backend.coachStep(id, 4, 45);
		Activity close = open(action, id, "4", OrderCloseActivity.class);
		waitFor(() -> visibleText(close).contains("需要支付本次费用112.5元"));
		backend.coachStep(failed, -1, 0);
		open(action, failed, "-1", OrderFailedActivity.class);
	}

	private Activity open(String action, String order, String status, Class<?> screen) {
		// Checks which screen the push asked for, then builds that screen from the same intent
		// with start.
		Intent next = push(action, order, status);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(next);
	}

	/** Sends the push as the push service would, and answers the screen it opened, if any. */
	private Intent push(String action, String order, String status) {
		// Builds extras such as {"OrderID":"1","Status":"2"}, with the status as a JSON string.
		return push(action, "{\"OrderID\":\"" + order + "\",\"Status\":\"" + status + "\"}");
	}

	private Intent push(String action, String extras) {
		// The category is the package name, as the push service addresses the app's receivers, and
		// the payload goes in JPushInterface.EXTRA_EXTRA.
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// The broadcast is delivered on the main looper; idling runs the receiver before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void inBackground() {
		// A single process entry marked IMPORTANCE_CACHED makes the app look backgrounded to code
		// that reads the running processes.
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
	}
}
