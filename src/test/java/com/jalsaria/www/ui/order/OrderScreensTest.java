/*
 * Robolectric tests of the screens an order passes through: waiting, accepted, failed and started.
 * The backend's coachStep moves an order's status as a coach would, and the tests check both what
 * each screen shows and the status stored afterwards. order() places an order through the app and
 * returns the waiting screen's intent, open() builds a screen intent carrying the order ID, and
 * cancel() taps cancel and confirms it in the dialog. A cancelled order reads -2, and a started
 * lesson reads 3.
 */
package com.jalsaria.www.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AppTestSupport {

	@Test
	public void aWaitingOrderShowsItsDetailsAndIsCancelled() {
		Intent intent = order();
		Activity await = start(intent);
		// The details load asynchronously, so the text is awaited.
		waitFor(() -> visibleText(await).contains("预约项目：科目二C1 直角曲线\n预约时间：2024-05-01 09:00\n预约时长：2课时\n"));
		cancel(await);
		// A confirmed cancel leads back to the map screen.
		assertEquals(MapActivity.class.getName(), next(await).getComponent().getClassName());
		assertEquals(-2, backend.orders.get(intent.getStringExtra("OrderID")).status);
	}

	@Test
	public void anAcceptedOrderShowsItsCoachWhoseScreenOpensAndIsCancelled() {
		String id = order().getStringExtra("OrderID");
		backend.coachStep(id, 1, 0);
		Activity success = start(open(OrdersSuccessActivity.class, id));
		waitFor(() -> visibleText(success).contains("李教练\n4.8\n"));
		assertTrue(visibleText(success).contains("预约项目：科目二C1 直角曲线"));
		success.findViewById(R.id.order_success_RoundnessImageView).performClick();
		// Tapping the coach's photo opens the coach information screen.
		assertTrue(visibleText(follow(success)).contains("教练信息"));
		cancel(success);
		assertEquals(MapActivity.class.getName(), next(success).getComponent().getClassName());
		assertEquals(-2, backend.orders.get(id).status);
	}

	@Test
	public void aCancelTheServerRefusesLeavesTheOrderAndTheScreen() {
		String id = order().getStringExtra("OrderID");
		backend.coachStep(id, 1, 0);
		Activity success = start(open(OrdersSuccessActivity.class, id));
		// The status moves on after the screen has opened, so the server refuses the cancel and
		// the screen stays put.
		backend.coachStep(id, 2, 0);
		cancel(success);
		waitFor(() -> "订单无法取消".equals(toast()));
		assertNull(shadowOf(success).getNextStartedActivity());
		assertEquals(2, backend.orders.get(id).status);
	}

	@Test
	public void aFailedOrderShowsItsScreenWhichLeadsHome() {
		// coachStep answers true when the step is taken; -1 fails the order.
		assertTrue(backend.coachStep(order().getStringExtra("OrderID"), -1, 0));
		// The failed screen is opened without an order ID.
		Activity failed = start(new Intent(RuntimeEnvironment.getApplication(), OrderFailedActivity.class));
		assertTrue(visibleText(failed).contains("预约失败\n抱歉，暂时没有教练接单，预约失败\n返回首页\n"));
		failed.findViewById(R.id.bt_order_failed_return).performClick();
		assertEquals(MapActivity.class.getName(), next(failed).getComponent().getClassName());
	}

	@Test
	public void theLessonStartsAndShowsInProgress() {
		String id = order().getStringExtra("OrderID");
		backend.coachStep(id, 1, 0);
		backend.coachStep(id, 2, 0);
		// The "Status" extra picks the button's state: "2" offers to start, while "3" shows the
		// lesson in progress and disables the button.
		Activity start = start(open(OrderStartActivity.class, id).putExtra("Status", "2"));
		Button button = (Button) start.findViewById(R.id.bt_orderStart);
		assertEquals("开始练车", button.getText().toString());
		button.performClick();
		waitFor(() -> "课程已开始".equals(toast()));
		assertEquals(3, backend.orders.get(id).status);
		assertEquals("进行中...", button.getText().toString());
		assertFalse(button.isClickable());
		button = (Button) start(open(OrderStartActivity.class, id).putExtra("Status", "3")).findViewById(R.id.bt_orderStart);
		assertEquals("进行中...", button.getText().toString());
		assertFalse(button.isClickable());
	}

	/** An instant order of 直角曲线 for two hours, put by the app; returns the intent of the waiting screen it opens. */
	static Intent order() {
		return order(logIn("13800000019"), "0", "1", "2");
	}

	static Intent open(Class<? extends Activity> screen, String id) {
		// Screens read the order from the "OrderID" extra; the intent is built on the application
		// context.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderID", id);
	}

	/** Taps cancel and confirms it in the dialog. */
	private static void cancel(Activity screen) {
		screen.findViewById(R.id.tv_right).performClick();
		// Uses the dialog most recently shown, which is the one the cancel tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
	}
}
