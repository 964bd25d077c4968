/*
 * Robolectric tests for the study-progress screen. It shows learnt and unstudied hours for
 * subjects two and three, and hours from a finished order move from unstudied to learnt within
 * their subject. Its right button opens the study-flow page, and each of the five share rows sends
 * a chooser intent and toasts success.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStudyProcessTest extends AppTestSupport {

	/**
	 * Order of the four numbers that hours joins: subject two learnt and unstudied, then subject
	 * three learnt and unstudied.
	 */
	private static final int[] HOURS = {R.id.tv_secondSubjectLearntHour, R.id.tv_secondSubjectUnstudiedHour,
			R.id.tv_thirdlySubjectLearntHour, R.id.tv_thirdlySubjectUnstudiedHour};

	/**
	 * Joins the four labels with spaces and trims the trailing one, e.g. "0 16 0 24".
	 */
	private static String hours(Activity study) {
		StringBuilder text = new StringBuilder();
		for (int id : HOURS) {
			text.append(((TextView) study.findViewById(id)).getText()).append(' ');
		}
		return text.toString().trim();
	}

	private static Activity open() {
		Activity study = Robolectric.buildActivity(UserStudyProcessActivity.class).setup().get();
		// The labels read "0 0 0 0" until the data loads, so the test waits for any other text.
		AppTestSupport.waitFor(() -> !hours(study).equals("0 0 0 0"));
		return study;
	}

	@Test
	public void finishedHoursCountInTheirSubjectAndTheScreenOpensTheFlowAndSharesToFivePlatforms() {
		String id = AppTestSupport.logIn("13800000017");
		Activity study = open();
		// A new member has 16 hours left in subject two and 24 in subject three.
		assertEquals("0 16 0 24", hours(study));

		// A 2-hour order in course "2" is finished; it moves 2 hours in subject three from
		// unstudied to learnt, giving "0 16 2 22".
		finish(AppTestSupport.order(id, "2", "0", "2").getStringExtra("OrderID"), 120);
		// A new screen is opened to read the updated hours.
		study = open();
		assertEquals("0 16 2 22", hours(study));

		study.findViewById(R.id.tv_right).performClick();
		assertEquals(WebViewListActivity.class.getName(), AppTestSupport.next(study).getComponent().getClassName());

		// Each share row, paired with the platform name its toast must show.
		Object[][] rows = {{R.id.ll_wechat, "WEIXIN"}, {R.id.ll_moments, "WEIXIN_CIRCLE"}, {R.id.ll_qq, "QQ"},
				{R.id.ll_qzone, "QZONE"}, {R.id.ll_sina, "SINA"}};
		String title = null;
		for (Object[] row : rows) {
			study.findViewById((Integer) row[0]).performClick();
			Intent chooser = AppTestSupport.next(study);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			// SINA is the last row, so it is checked against the title captured from the earlier
			// rows; it sends no subject and only the title as text.
			if (row[1].equals("SINA")) {
				assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
				assertEquals(title, send.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				title = send.getStringExtra(Intent.EXTRA_SUBJECT);
				// The other platforms send the title as the subject and the title plus the link as
				// the text.
				assertEquals(title + " http://www.drivingapp.example", send.getStringExtra(Intent.EXTRA_TEXT));
			}
			assertEquals(row[1] + "分享成功", AppTestSupport.toast());
		}
	}
}
