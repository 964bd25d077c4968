/*
 * Robolectric tests for the sign-up screen (ApplyActivity), run against the test backend that
 * AppTestSupport provides. A valid entry must open the map, store a member with the typed fields
 * and the chosen spinner position as its category, and save the login state in shared preferences.
 * Each invalid entry must give its own toast and store nothing. The apply helper fills the form
 * and taps confirm in one step, so every refusal is read right after its own tap.
 */
package com.jalsaria.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.backend.BackendServer;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends AppTestSupport {

	/**
	 * ID number used for accepted entries; the refusal test changes only its last digit, from 8 to
	 * 9, to get a number the screen rejects.
	 */
	private static final String ID_NUMBER = "420101199001010018";

	/**
	 * Types the three fields in order, taps confirm and returns the latest toast; callers only
	 * rely on the returned text when they expect a refusal.
	 */
	private static String apply(Activity apply, String name, String mobile, String idNumber) {
		type(apply, R.id.et_apply_name, name);
		type(apply, R.id.et_apply_mobile, mobile);
		type(apply, R.id.et_apply_IDnumber, idNumber);
		apply.findViewById(R.id.tv_apply_confirm).performClick();
		return toast();
	}

	@Test
	public void aValidEntrySignsUpWithTheChosenGearAndOpensTheMap() {
		Activity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		((Spinner) apply.findViewById(R.id.spinsner_view)).setSelection(1);
		// Runs the work posted to the main looper, such as the spinner's selection callback, so
		// the chosen position reaches the screen before the form is sent.
		shadowOf(apply.getMainLooper()).idle();
		apply(apply, "张三", "13800000005", ID_NUMBER);
		assertEquals(MapActivity.class.getName(), next(apply).getComponent().getClassName());
		// The member is looked up by the UserID the screen saved, so this also proves the saved id
		// matches the backend's record.
		BackendServer.Member member = backend.members.get(SpUtil.getString(apply, "UserID"));
		// Category "1" comes from spinner position 1 chosen above.
		assertEquals("张三 13800000005 " + ID_NUMBER + " 1",
				member.Name + " " + member.Mobile + " " + member.IDNumber + " " + member.Category);
		assertTrue(SpUtil.getBoolean(apply, "UserState"));
		assertEquals("13800000005", SpUtil.getString(apply, "UserMoblie"));
	}

	@Test
	public void anEmptyNameABadMobileOrABadIdNumberIsRefused() {
		Activity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		// The three refusals in turn: an empty name, a 10-digit mobile, and an ID number with a
		// changed last digit.
		assertEquals("姓名为空", apply(apply, "", "13800000005", ID_NUMBER));
		assertEquals("手机号格式不正确", apply(apply, "张三", "1380000000", ID_NUMBER));
		assertEquals("身份证格式不正确", apply(apply, "张三", "13800000005", "420101199001010019"));
		// None of the refused entries opened a screen or created a member.
		assertEquals(null, shadowOf(apply).getNextStartedActivity());
		assertTrue(backend.members.isEmpty());
	}
}
