/*
 * Robolectric tests for booking on the map. A logged-out confirm leads to login, and the spinner
 * picks the subject, which reloads its items. Wheel dialogs pick the item, hours and date, and a
 * confirm dialog places the order and opens the waiting screen. A same-day booking is placed
 * directly with category 0. A later-day booking is refused until its bond is paid through Ping++'s
 * PaymentActivity: a cancelled payment places nothing, while a successful one places a category-1
 * order that carries the charge id, order number, bond and place. choose, follow, logIn and the
 * backend records come from AppTestSupport.
 */
package com.jalsaria.www.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.backend.BackendServer.Order;
import com.jalsaria.www.ui.LoginActivity;
import com.jalsaria.www.utils.DateSelectUtil;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTestSupport {

	/** The map once the device fix has brought its place and grounds. */
	private static Activity map() {
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		// Waits for the markers that arrive once the location fix has loaded the place and its
		// grounds.
		waitFor(() -> markers(map).size() > 0);
		return map;
	}

	/** Taps pay and returns the payment screen it asks for. */
	private static IntentForResult charge(Activity pay) {
		shadowOf(pay).clearNextStartedActivities(); // started screens are kept app-wide
		pay.findViewById(R.id.bt_pay).performClick();
		// A one-element array lets the lambda store the request it finds.
		IntentForResult[] charge = new IntentForResult[1];
		// The pay request is asynchronous, so the test polls until the payment screen is asked
		// for.
		waitFor(() -> (charge[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
		// Clears again so a later follow(pay) sees only the screen that comes after payment.
		shadowOf(pay).clearNextStartedActivities();
		return charge[0];
	}

	private static String place(Order order) {
		// Formats the coordinates to four decimals, the same text the app is expected to send as
		// the order's place.
		return String.format("%.4f, %.4f", Double.valueOf(order.latitude), Double.valueOf(order.longitude));
	}

	@Test
	public void anInstantOrderIsConfirmedPutAndAwaited() {
		Activity map = map();
		map.findViewById(R.id.tv_mapConfirm).performClick();
		// A logged-out confirm sends the user to LoginActivity instead of placing an order.
		assertEquals(LoginActivity.class.getName(), next(map).getComponent().getClassName());
		// Logs in after the map is built; the same map can then place the order without being
		// rebuilt.
		String id = logIn("13800000006");
		((Spinner) map.findViewById(R.id.spinsner_view)).setSelection(2);
		// A subject change reloads the item list, so the test waits for its 基本实操 item.
		waitFor(() -> visibleText(map).contains("基本实操"));
		// Item row 1 and hours index 2 give option 1 and duration "3", so hours count from 1.
		choose(map, R.id.tv_mapLessonss, R.id.wheelView_hour, 1, R.id.tv_hourSelectConfirm);
		choose(map, R.id.tv_mapHours, R.id.wheelView_hour, 2, R.id.tv_hourSelectConfirm);
		map.findViewById(R.id.tv_mapConfirm).performClick();
		// The confirm dialog asks before anything is sent.
		assertTrue(visibleText(map).contains("确认下单吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Activity await = follow(map);
		Order order = backend.orders.get("1");
		// The first order in a fresh backend has id "1": category 0 (today), course 2 from spinner
		// position 2, option 1, 3 hours, the formatted place and status 0.
		assertEquals(List.of(id, 0, 2, 1, "3", place(order), 0),
				List.of(order.traineeID, order.category, order.course, order.option, order.duration, order.place, order.status));
		// The waiting screen shows the item, the agreed date and the hours.
		waitFor(() -> visibleText(await).contains("预约项目：科目三C1 上路驾驶\n预约时间：" + order.agreedDate + "\n预约时长：3课时"));
	}

	/** Confirms the order on the map and returns the waiting screen it opens. */
	private static Activity confirm(Activity map) {
		map.findViewById(R.id.tv_mapConfirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		return follow(map);
	}

	/** The map of a logged-in user who has confirmed 倒车入库 and 3 hours. */
	private static Activity reversingFor3Hours(String mobile) {
		logIn(mobile);
		Activity map = map();
		// Item index 3 and hours index 2 give option 3 and duration "3".
		choose(map, R.id.tv_mapLessonss, R.id.wheelView_hour, 3, R.id.tv_hourSelectConfirm);
		choose(map, R.id.tv_mapHours, R.id.wheelView_hour, 2, R.id.tv_hourSelectConfirm);
		return map;
	}

	@Test
	public void wheelsReopenedAndCancelledKeepWhatTheMapShows() {
		Activity map = reversingFor3Hours("13800000008");
		// Each wheel is moved and then cancelled, so the earlier choices and today's date must
		// stay.
		choose(map, R.id.tv_mapLessonss, R.id.wheelView_hour, 1, R.id.tv_hourSelectCancel);
		choose(map, R.id.tv_mapHours, R.id.wheelView_hour, 1, R.id.tv_hourSelectCancel);
		choose(map, R.id.tv_mapDate, R.id.wheelView_m, 1, R.id.tv_dateSelectCancel);
		confirm(map);
		Order order = backend.orders.get("1");
		// Because the date stayed today, the order is placed at once with category 0, option 3 and
		// 3 hours.
		assertEquals(List.of(0, 0, 3, "3"), List.of(order.category, order.course, order.option, order.duration));
	}

	@Test
	public void aSubjectChangeSendsTheFirstItemOfTheNewSubject() {
		Activity map = reversingFor3Hours("13800000009");
		((Spinner) map.findViewById(R.id.spinsner_view)).setSelection(2);
		// Waits until the new subject's items have loaded.
		waitFor(() -> visibleText(map).contains("基本实操"));
		Activity await = confirm(map);
		Order order = backend.orders.get("1");
		// The option falls back to the new subject's first item (0), while the hours stay at 3.
		assertEquals(List.of(2, 0, "3"), List.of(order.course, order.option, order.duration));
		waitFor(() -> visibleText(await).contains("预约项目：科目三C1 基本实操"));
	}

	@Test
	public void aBookingOnALaterDayPaysItsBondBeforeTheOrderIsPut() {
		logIn("13800000007");
		Activity map = map();
		// Date index 1 picks the second entry of DateSelectUtil.getDates(), a later day.
		choose(map, R.id.tv_mapDate, R.id.wheelView_m, 1, R.id.tv_dateSelectConfirm);
		map.findViewById(R.id.tv_mapConfirm).performClick();
		// A later-day booking is refused until its bond is paid.
		assertEquals("请先支付预约订单的费用", toast());
		map.findViewById(R.id.tv_pay).performClick();
		Activity pay = follow(map);
		// The pay screen asks for a 15-yuan bond for the chosen item.
		assertTrue(visibleText(pay).contains("科目二C1\n驾驶基础\n需要支付保证金费用15元"));

		IntentForResult charge = charge(pay);
		// Builds the real payment screen from the charge intent and feeds its result back; left
		// untouched, it ends in a result that the pay screen reports as 支付取消.
		Activity payment = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
		shadowOf(pay).receiveResult(charge.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("支付取消", toast());
		assertTrue(backend.orders.isEmpty());

		charge = charge(pay);
		// The charge JSON sits in the extra named after PaymentActivity plus ".CHARGE"; the amount
		// 1500 is in cents, i.e. the 15-yuan bond.
		JsonObject paid = JsonParser.parseString(charge.intent.getStringExtra(PaymentActivity.class.getName() + ".CHARGE")).getAsJsonObject();
		assertEquals(1500, paid.get("amount").getAsInt());
		shadowOf(pay).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		Activity await = follow(pay);
		Order order = backend.orders.get("1");
		// The order carries the charge id, the charge's order_no as its number, bond "15" and the
		// formatted place, with category 1 for a later day.
		assertEquals(List.of(1, 0, paid.get("id").getAsString(), paid.get("order_no").getAsString(), "15", place(order)),
				List.of(order.category, order.course, order.chargeID, order.number, order.bond, order.place));
		// The agreed time starts at 7时0分 on the chosen date.
		assertTrue(order.agreedDate.contains(DateSelectUtil.getDates().get(1) + " 7时0分"));
		waitFor(() -> visibleText(await).contains("预约项目：科目二C1 驾驶基础"));
	}
}
