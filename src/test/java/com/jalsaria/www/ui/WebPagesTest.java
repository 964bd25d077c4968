/*
 * Robolectric test for the web pages. Every entry in PAGES must open WebViewListActivity, which
 * loads the URL from the WebAction extra and shows the expected title. Its back button must then
 * start the screen the page was opened from.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestSupport {

	/** Screen, the view that opens the page, its title; back returns to the same screen. */
	private static final Object[][] PAGES = {
			{LoginActivity.class, R.id.ll_UserAgreement, "用户协议"},
			{UserSetActivity.class, R.id.rl_question, "常见问题"},
			{UserSetActivity.class, R.id.rl_handbook, "学车指南"},
			{UserSetActivity.class, R.id.rl_statement, "法律条款"},
			{UserSetActivity.class, R.id.rl_about, "关于我们"},
			{UserStudyProcessActivity.class, R.id.tv_right, "学车流程"},
	};

	@Test
	@SuppressWarnings("unchecked")
	public void eachPageShowsItsUrlAndTitleAndGoesBackWhereItCameFrom() {
		AppTestSupport.logIn("13800000002");
		for (Object[] page : PAGES) {
			// The table holds only Activity classes, which makes this unchecked cast hold.
			Class<? extends Activity> screen = (Class<? extends Activity>) page[0];
			Activity from = Robolectric.buildActivity(screen).setup().get();
			from.findViewById((Integer) page[1]).performClick();
			Intent intent = AppTestSupport.next(from);
			assertEquals(WebViewListActivity.class.getName(), intent.getComponent().getClassName());
			// Builds the web screen from the intent so it receives the WebAction extra.
			Activity web = AppTestSupport.start(intent);
			WebView webView = web.findViewById(R.id.webView);
			assertNotNull(intent.getStringExtra("WebAction"));
			// The web view must load exactly the URL passed in WebAction.
			assertEquals(intent.getStringExtra("WebAction"), shadowOf(webView).getLastLoadedUrl());
			assertEquals(page[2], AppTestSupport.text(web, R.id.tv_title));
			web.findViewById(R.id.tv_left).performClick();
			// Back starts the source screen explicitly, so it shows up as the next started
			// activity.
			assertEquals(screen.getName(), AppTestSupport.next(web).getComponent().getClassName());
		}
	}
}
