/*
 * Robolectric tests for the member's order list. The subject tabs filter orders by course, and a
 * pull refresh picks up new orders. Tapping a row opens the screen that matches its status, or
 * gives a toast when no screen fits. The local order helper places an order through the app's own
 * request and then sets its status directly on the backend record.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.OrdersByTraineeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserOrderTest extends AppTestSupport {

	/** Puts an order of the course with the app's own request, then gives it the status. */
	private void order(String trainee, int course, int status) {
		// AppTestSupport's order returns an intent with the OrderID extra; the status is then
		// written straight into the backend record, bypassing the app.
		backend.orders.get(order(trainee, course + "", "0", "1").getStringExtra("OrderID")).status = status;
	}

	@Test
	public void theSubjectTabsListTheirOrdersAndAPullRefreshes() {
		String trainee = logIn("13800000016");
		// Course 0 belongs to the second-subject tab (科目二C1驾驶基础) and course 2 to the third
		// (科目三C1基本实操); course 3 also lists under the third, as C2.
		order(trainee, 0, 0);
		order(trainee, 2, 4);
		Activity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
		waitFor(() -> visibleText(orders).contains("科目二C1驾驶基础") && !visibleText(orders).contains("科目三C1"));
		orders.findViewById(R.id.tv_thirdSubject).performClick();
		waitFor(() -> visibleText(orders).contains("科目三C1基本实操") && !visibleText(orders).contains("科目二C1"));
		// This order is added after the list has loaded, so it appears only after the pull.
		order(trainee, 3, 0);
		View list = orders.findViewById(R.id.lv_order);
		pull(list);
		waitFor(() -> visibleText(orders).contains("科目三C2基本实操") && !visibleText(orders).contains("科目二C1"));
	}

	@Test
	public void aRowOpensTheScreenOfItsStatusWithItsOrder() {
		String trainee = logIn("13800000016");
		// Backend ids run from 1 to 9 in creation order, so order 9 is the second one with status
		// 5.
		for (int status : new int[] {-2, -1, 0, 1, 2, 3, 4, 5, 5}) {
			order(trainee, 1, status);
		}
		backend.orders.get("9").commentStatus = "1";
		Activity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.lv_order);
		// Waits until all nine rows have loaded.
		waitFor(() -> list.getCount() == 9);
		// Drops screens started earlier, so each read below belongs to one tap.
		shadowOf(orders).clearNextStartedActivities();
		StringBuilder opened = new StringBuilder();
		for (int row = 0; row < 9; row++) {
			// Rows are listed newest first, so row 0 is order 9.
			list.performItemClick(null, row, 0);
			Intent next = shadowOf(orders).getNextStartedActivity();
			// Records the id, then either the toast (no screen opened) or the short class name
			// with its first 10 characters cut, e.g. ".ui.order.OrderCloseActivity" becomes
			// "OrderCloseActivity", followed by the OrderID and Status extras.
			opened.append(((OrdersByTraineeBean.Data) list.getItemAtPosition(row)).ID).append(' ').append(next == null ? toast()
					: next.getComponent().getShortClassName().substring(10) + " " + next.getStringExtra("OrderID") + " " + next.getStringExtra("Status")).append('\n');
		}
		// Status 5 already reviewed gives a toast, 5 opens feedback, 4 close, 3 and 2 start
		// (passing the status), 1 success, 0 await, -1 failed with no order id, and -2 a cancelled
		// toast.
		assertEquals("9 已对该订单进行过评价\n8 OrderFeedbackActivity 8 null\n7 OrderCloseActivity 7 null\n6 OrderStartActivity 6 3\n"
				+ "5 OrderStartActivity 5 2\n4 OrdersSuccessActivity 4 null\n3 OrderAwaitActivity 3 null\n"
				+ "2 OrderFailedActivity null null\n1 该订单已取消\n", opened.toString());
	}
}
