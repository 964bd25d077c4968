/*
 * Robolectric tests for the feedback screen: a logged-in member's feedback is stored on the
 * backend with their id and contact and thanked by a toast, while empty content is refused with a
 * toast and nothing is stored.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestSupport {

	@Test
	public void feedbackIsStoredForTheUserAndThanked() {
		String id = AppTestSupport.logIn("13800000003");
		send("教练很准时", "13800000003");
		// Sending is asynchronous, so the test polls until the thank-you toast appears.
		AppTestSupport.waitFor(() -> "感谢您的反馈".equals(AppTestSupport.toast()));
		// Exactly one entry is stored, keyed by MemberID (the id logIn returned), Content and
		// Contact.
		assertEquals(List.of(Map.of("MemberID", id, "Content", "教练很准时", "Contact", "13800000003")), backend.feedback);
	}

	@Test
	public void emptyContentIsRefused() {
		AppTestSupport.logIn("13800000003");
		send("", "13800000003");
		AppTestSupport.waitFor(() -> "反馈内容不能为空".equals(AppTestSupport.toast()));
		// The refusal happens before anything reaches the backend.
		assertTrue(backend.feedback.isEmpty());
	}

	/**
	 * Builds a fresh feedback screen on every call, fills both fields and taps tv_right, the send
	 * action.
	 */
	private static void send(String content, String contact) {
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		type(feedback, R.id.et_Content, content);
		type(feedback, R.id.et_Contact, contact);
		feedback.findViewById(R.id.tv_right).performClick();
	}
}
