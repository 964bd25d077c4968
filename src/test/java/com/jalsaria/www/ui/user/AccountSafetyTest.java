/*
 * Tests changing the account's mobile number. The safety screen shows the current number, and the
 * change screen requests a verify code, enters it and submits. On success the app returns to the
 * safety screen, with the backend member and the stored preference both holding the new number. A
 * number already held by another member is refused, and neither place changes.
 */
package com.jalsaria.www.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.UserApplication;
import com.jalsaria.www.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest extends AppTestSupport {

	@Test
	public void theMobileIsShownAndChangedWithAVerifyCode() {
		String id = AppTestSupport.logIn("13800000011");
		Activity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
		assertEquals("当前的手机号13800000011", AppTestSupport.text(safety, R.id.tv_nowMobile));
		safety.findViewById(R.id.tv_changeMobile).performClick();
		Activity change = AppTestSupport.follow(safety);
		assertTrue(change instanceof AccountSafetychangeActivity);
		changeTo(change, "13800000022");
		assertEquals(AccountSafetyActivity.class.getName(), AppTestSupport.next(change).getComponent().getClassName());
		assertEquals("13800000022", backend.members.get(id).Mobile);
		// The app's preferences keep the number under this key, so it must follow the change.
		assertEquals("13800000022", SpUtil.getString(change, "UserMoblie"));
	}

	@Test
	public void aTakenMobileIsRefused() {
		// Logging in with this number first makes it a taken number for the change below.
		AppTestSupport.logIn("13800000033");
		String id = AppTestSupport.logIn("13800000011");
		Activity change = Robolectric.buildActivity(AccountSafetychangeActivity.class).setup().get();
		changeTo(change, "13800000033");
		AppTestSupport.waitFor(() -> "手机号无效或已被使用".equals(AppTestSupport.toast()));
		assertNull(shadowOf(change).getNextStartedActivity());
		assertEquals("13800000011", backend.members.get(id).Mobile);
		assertEquals("13800000011", SpUtil.getString(change, "UserMoblie"));
	}

	private static void changeTo(Activity change, String mobile) {
		// Cleared first so the wait below sees only the code sent for this request, not one left
		// from an earlier one.
		UserApplication.getInstance().verifyCode = null;
		type(change, R.id.et_mobile, mobile);
		change.findViewById(R.id.tv_getVerifyCode).performClick();
		AppTestSupport.waitFor(() -> UserApplication.getInstance().verifyCode != null);
		// The code is read back from the application object and typed in as a user would.
		type(change, R.id.et_verifyCode, UserApplication.getInstance().verifyCode);
		change.findViewById(R.id.tv_changeMobile).performClick();
	}
}
