package com.jalsaria.www.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.utils.Connection;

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
		assertFalse(visibleText(messages).contains("暂无消息"));
		messages.findViewById(R.id.tv_userMessage).performClick();
		waitFor(() -> visibleText(messages).contains("暂无消息"));
		new Connection(messages).putOrder(user, "0", "0", "0", "今天", "2", "114.311", "30.601", "江滩练车场", "", "", "");
		backend.coachStep(next(messages).getStringExtra("OrderID"), 1, 0);
		pull(messages.findViewById(R.id.lv));
		waitFor(() -> visibleText(messages).contains("教练已接单"));
		assertTrue(visibleText(messages).contains("订单已提交"));
		assertFalse(visibleText(messages).contains("暂无消息"));
	}

	/** Drags the list down from its top and lets go, as a finger would. */
	public static void pull(View list) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			float y = action == MotionEvent.ACTION_DOWN ? 10 : 2000;
			list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
		}
	}
}
