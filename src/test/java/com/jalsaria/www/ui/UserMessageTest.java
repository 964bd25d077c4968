/*
 * Robolectric test for the message screen. The system tab lists only messages newer than the app's
 * time stamp. The member's tab shows the empty text until an order event exists, and a pull-down
 * refresh then brings that order's messages.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMessageTest extends AppTestSupport {

	@Test
	public void tabsListTheMembersMessagesAndPullingDownShowsNewOnes() {
		String user = logIn("13800000015");
		Activity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
		// System messages after the time stamp the app sends only.
		waitFor(() -> visibleText(messages).contains("科目三新增夜间练车时段"));
		assertFalse(visibleText(messages).contains("春节期间练车场照常开放"));
		// 暂无消息 is the empty-list text, which must not appear while system messages are listed.
		assertFalse(visibleText(messages).contains("暂无消息"));
		// Switches to the member's own tab, which starts empty because no order exists yet.
		messages.findViewById(R.id.tv_userMessage).performClick();
		waitFor(() -> visibleText(messages).contains("暂无消息"));
		// Placing an order and having the coach accept it gives two messages: 订单已提交 and 教练已接单.
		backend.coachStep(order(user, "0", "0", "2").getStringExtra("OrderID"), 1, 0);
		// The list does not reload by itself; the pull triggers the refresh.
		pull(messages.findViewById(R.id.lv));
		waitFor(() -> visibleText(messages).contains("教练已接单"));
		assertTrue(visibleText(messages).contains("订单已提交"));
		assertFalse(visibleText(messages).contains("暂无消息"));
	}
}
