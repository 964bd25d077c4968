/*
 * Robolectric tests for app start. GuidanceActivity forwards to WelcomeActivity on a first run and
 * straight to the map once isWelcome is saved. Skipping the welcome pages saves isWelcome and
 * opens the map only once, even while the last page's delayed start is pending. When logged out,
 * the map sets two JPush tags and no alias. A newer published version is offered in a dialog, and
 * cancelling it lets start-up carry on to the map.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void firstRunShowsTheWelcomePagesAndSkipOpensTheMap() throws InterruptedException {
		Activity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		// follow returns the screen that the guidance screen started.
		Activity welcome = AppTestSupport.follow(guidance);
		assertTrue(welcome instanceof WelcomeActivity);
		assertTrue(guidance.isFinishing());
		((ViewPager) welcome.findViewById(R.id.welcome_vp)).setCurrentItem(2); // the last page opens the map after two seconds
		// Skips while the last page's delayed start is pending.
		welcome.findViewById(R.id.welcome_neglect).performClick();
		assertTrue(SpUtil.getBoolean(welcome, "isWelcome"));
		assertEquals(MapActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Sleeps past the two-second delay so that a second start of the map would have been
		// recorded.
		Thread.sleep(2500);
		assertNull("the map is opened once", shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void laterRunsGoStraightToTheMapWhichSetsThePushTags() {
		Context app = RuntimeEnvironment.getApplication();
		// With isWelcome saved, the welcome pages are skipped.
		SpUtil.put(app, "isWelcome", true);
		Activity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		assertTrue(AppTestSupport.follow(guidance) instanceof MapActivity);
		// With no newer version published, no update dialog appears.
		assertEquals(null, ShadowDialog.getLatestDialog());
		// No one is logged in, so JPush gets its two tags but no alias.
		assertEquals(2, app.getSharedPreferences("jpush", 0).getStringSet("tags", null).size());
		assertEquals(null, app.getSharedPreferences("jpush", 0).getString("alias", null));
	}

	@Test
	public void aNewerVersionIsOfferedAndCancelGoesOn() {
		SpUtil.put(RuntimeEnvironment.getApplication(), "isWelcome", true);
		// The dialog text uses the version name, size and notes given here.
		backend.publishVersion("1.1", "2", "http://127.0.0.1/app.apk", "7.0M", "修复已知问题");
		Activity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		// The version check is asynchronous, so the test polls for the dialog.
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(AppTestSupport.visibleText(guidance).contains("发现新版本1.1（7.0M）\n修复已知问题"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		assertTrue(AppTestSupport.follow(guidance) instanceof MapActivity);
	}
}
