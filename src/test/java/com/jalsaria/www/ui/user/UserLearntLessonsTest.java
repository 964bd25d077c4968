/*
 * Tests the learnt-lessons list for subject two. Lessons are booked, finished and paid through
 * Connection requests, and one is commented. The list must show only that subject's lessons, pick
 * up a new lesson when pulled, open the comment screen for an uncommented lesson and refuse one
 * already commented.
 */
package com.jalsaria.www.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.UserStudyProcessActivity;
import com.jalsaria.www.ui.order.OrderFeedbackActivity;
import com.jalsaria.www.utils.Connection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLearntLessonsTest extends AppTestSupport {

	/**
	 * Set by the test before lesson() books anything for it.
	 */
	private String user;

	@Test
	public void finishedLessonsOfTheSubjectAreListedAndOpenTheCommentScreenUntilCommented() {
		user = logIn("13800000018");
		Activity study = Robolectric.buildActivity(UserStudyProcessActivity.class).setup().get();
		Connection connection = new Connection(study);
		String commented = lesson(study, "0");
		connection.orderComment(commented, user, "5", "很好");
		waitFor(() -> "1".equals(backend.orders.get(commented).commentStatus));
		// Course "2" is of another subject and must stay out of the list.
		lesson(study, "2");
		study.findViewById(R.id.tv_secondSubject).performClick();
		Activity lessons = follow(study);
		ListView list = (ListView) lessons.findViewById(R.id.lv);
		waitFor(() -> visibleText(lessons).contains("科目二C1驾驶基础"));
		assertFalse(visibleText(lessons).contains("科目三C1基本实操"));
		assertFalse(visibleText(lessons).contains("暂无已学课时"));
		// Booked after the list has loaded, so it shows only once the list is pulled.
		String fresh = lesson(study, "1");
		pull(list);
		waitFor(() -> list.getCount() == 2);
		TextView date = (TextView) list.getChildAt(0).findViewById(R.id.tv_orderDate);
		// The newest lesson comes first and shows its order's creation date.
		assertEquals(backend.orders.get(fresh).createDate, date.getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent comment = shadowOf(lessons).getNextStartedActivity();
		assertEquals(OrderFeedbackActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(fresh, comment.getStringExtra("OrderID"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The commented lesson only raises a toast and starts nothing.
		assertEquals("已经对该订单进行评价", toast());
		assertNull(shadowOf(lessons).getNextStartedActivity());
	}

	/** A lesson of that course taken and paid for through the app's requests; answers its order ID. */
	private String lesson(Activity screen, String course) {
		String id = order(user, course, "0", "2").getStringExtra("OrderID");
		// 90 minutes at 2.5 per minute gives the 225 paid below.
		finish(id, 90);
		Connection connection = new Connection(screen);
		connection.PayCharge(id, "alipay", "225", charge -> connection.orderPayment(id, user,
				charge.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1"), "225"));
		waitFor(() -> backend.orders.get(id).status == 5);
		return id;
	}
}
