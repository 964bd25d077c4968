/*
 * Robolectric tests for the verify-code login. Requesting a code starts a 45-second countdown on
 * the button, and the code the backend sends is read from UserApplication.verifyCode. Logging in
 * opens the map, saves UserState, UserID and UserMoblie, and sets the JPush alias "c_" plus the
 * member id. The refusal test walks through each toast in turn and then checks that no dialog,
 * screen, login state or member came of them.
 */
package com.jalsaria.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.UserApplication;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	private static final String MOBILE = "13800000001";

	@Test
	public void theVerifyCodeLogsInAndSetsThePushAlias() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView getCode = login.findViewById(R.id.tv_getVerifyCode);
		type(login, R.id.et_mobile, MOBILE);
		getCode.performClick();
		// The countdown starts at 45 seconds right after the tap.
		assertEquals("重新发送45S", getCode.getText().toString());
		// Advancing the main looper by one second ticks the label to 44, so the countdown runs on
		// main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新发送44S", getCode.getText().toString());
		// The code arrives asynchronously, so the test polls until the application object holds
		// it.
		AppTestSupport.waitFor(() -> UserApplication.getInstance().verifyCode != null);
		type(login, R.id.et_verifyCode, UserApplication.getInstance().verifyCode);
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MapActivity.class.getName(), AppTestSupport.next(login).getComponent().getClassName());
		assertTrue(SpUtil.getBoolean(login, "UserState"));
		// The member the backend created for this mobile; its ID must be the one the app saved.
		String id = backend.members.values().stream().filter(m -> MOBILE.equals(m.Mobile)).findFirst().get().ID;
		assertEquals(id, SpUtil.getString(login, "UserID"));
		assertEquals(MOBILE, SpUtil.getString(login, "UserMoblie"));
		// JPush keeps the alias in its "jpush" preferences, and it must be "c_" plus the member
		// id.
		assertEquals("c_" + id, login.getSharedPreferences("jpush", 0).getString("alias", null));
	}

	@Test
	public void refusalsAreToldAndNoneLogsIn() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A 5-digit mobile is refused before any code is requested.
		type(login, R.id.et_mobile, "12345");
		login.findViewById(R.id.tv_getVerifyCode).performClick();
		assertEquals("请输入正确的手机号", AppTestSupport.toast());
		type(login, R.id.et_mobile, MOBILE);
		// Logging in before a code has been requested is refused.
		tapLogin(login, "请先获取验证码");
		login.findViewById(R.id.tv_getVerifyCode).performClick();
		AppTestSupport.waitFor(() -> UserApplication.getInstance().verifyCode != null);
		String code = UserApplication.getInstance().verifyCode;
		// Appending a digit yields a wrong code.
		type(login, R.id.et_verifyCode, code + "0");
		tapLogin(login, "验证码不正确");
		type(login, R.id.et_verifyCode, code);
		// The right code paired with a different mobile than the one it was sent to is refused.
		type(login, R.id.et_mobile, "13900000009");
		tapLogin(login, "验证码和手机号不吻合");
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(SpUtil.getBoolean(login, "UserState"));
		assertTrue(backend.members.isEmpty());
	}

	/**
	 * Reads the toast right after the tap, so these refusals must be given synchronously.
	 */
	private static void tapLogin(Activity login, String toast) {
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(toast, AppTestSupport.toast());
	}
}
