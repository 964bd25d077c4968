/*
 * Robolectric tests for the settings screen. The cache label shows the size of the external cache
 * directory in MB with two decimals, and tapping it deletes the files and recomputes the size.
 * Logout asks for confirmation, then clears the saved login and the JPush alias. After logout,
 * logout and account safety both answer with toasts and open nothing.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.user.AccountSafetyActivity;
import com.jalsaria.www.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserSetTest extends AppTestSupport {

	@Test
	public void theCacheSizeIsShownAndTappingClearsIt() throws Exception {
		// The external cache directory is only available while storage reports mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "tiles.dat");
		// 1572864 bytes is 1.5 × 1048576, which the screen shows as "1.50MB".
		Files.write(file.toPath(), new byte[1572864]);
		Activity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		TextView cache = (TextView) set.findViewById(R.id.tv_cache);
		assertEquals("1.50MB", cache.getText().toString());
		set.findViewById(R.id.rl_cache).performClick();
		// Clearing deletes the file, and the label is recomputed to "0.00MB".
		assertFalse(file.exists());
		assertEquals("0.00MB", cache.getText().toString());
	}

	@Test
	public void logoutAfterConfirmingAndTheAccountSafetyGate() {
		Context app = RuntimeEnvironment.getApplication();
		String id = AppTestSupport.logIn("13800000004");
		// Logging in has already set the JPush alias that logout must remove.
		assertEquals("c_" + id, app.getSharedPreferences("jpush", 0).getString("alias", null));
		Activity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		set.findViewById(R.id.rl_AccountSafety).performClick();
		assertEquals(AccountSafetyActivity.class.getName(), AppTestSupport.next(set).getComponent().getClassName());
		set.findViewById(R.id.tv_logout).performClick();
		// Logout only takes effect after the dialog's confirm button.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertFalse(SpUtil.getBoolean(app, "UserState"));
		// The saved id and mobile are reset to empty strings.
		assertEquals("", SpUtil.getString(app, "UserID"));
		assertEquals("", SpUtil.getString(app, "UserMoblie"));
		// The alias key is removed, not merely emptied.
		assertFalse(app.getSharedPreferences("jpush", 0).contains("alias"));
		assertEquals("已退出登录", AppTestSupport.toast());
		// Once logged out, both entries refuse with a toast.
		set.findViewById(R.id.tv_logout).performClick();
		assertEquals("未登录", AppTestSupport.toast());
		set.findViewById(R.id.rl_AccountSafety).performClick();
		assertEquals("请先登录", AppTestSupport.toast());
		assertNull(shadowOf(set).getNextStartedActivity());
	}
}
