/*
 * Robolectric tests of the map screen. They cover centring on the device's location fix, the
 * ground markers and popup label that follow, picking a ground from the searched list screen and
 * handing the pick back, and the subject, hours, lesson and date pickers with the price they set.
 * The helpers find the popup label across all windows, wait for it to read a given place, open the
 * list screen from a label tap, and replay the list's result into the map. at() shifts the default
 * time zone so the pickers see a chosen local time, and restore() undoes that and the location
 * overrides after each test.
 */
package com.jalsaria.www.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {

	/**
	 * Popup label for the device's first fix, latitude then longitude with four decimals; each
	 * test waits for it before acting.
	 */
	private static final String FIX = "30.5928, 114.3055";
	/**
	 * Captured when the test instance is built, and JUnit builds one per test, so this is the zone
	 * before any at() call of that test.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restore() {
		// These properties steer the next fix, as the first test shows; clearing them keeps a
		// moved location from reaching later tests.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
		TimeZone.setDefault(zone);
	}

	/** The place label of the map's popup. */
	private static TextView label() {
		// The popup sits in its own window rather than the activity's view tree, so every root
		// view the window manager holds is searched; the result is null until the popup exists.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.findViewById(R.id.tv_map_location) != null) {
				return (TextView) root.findViewById(R.id.tv_map_location);
			}
		}
		return null;
	}

	private static void centredOn(String place) {
		// The null check comes first so a popup that has not appeared yet is polled again instead
		// of throwing.
		AppTestSupport.waitFor(() -> label() != null && label().getText().toString().equals(place));
	}

	@Test
	public void theFixCentresTheMapAmongTheGroundsWithin5kmAndTheButtonRecentres() {
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		centredOn(FIX);
		// Markers arrive some time after the fix, so the count is awaited before the names and
		// their order are compared.
		AppTestSupport.waitFor(() -> AppTestSupport.markers(map).size() == 2);
		assertEquals(List.of("江滩练车场", "南湖练车场"), AppTestSupport.markers(map));
		// A ground's name is not on screen until the map view's second child is tapped.
		assertFalse(AppTestSupport.visibleText(map).contains("南湖练车场"));
		((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(1).performClick();
		assertTrue(AppTestSupport.visibleText(map).contains("南湖练车场"));
		// The device has moved: the button finds it anew.
		System.setProperty("location.latitude", "30.55");
		System.setProperty("location.longitude", "114.42");
		// The button asks for a new fix, and its label uses the same four-decimal form, so 30.55
		// reads 30.5500.
		map.findViewById(R.id.iv_location).performClick();
		centredOn("30.5500, 114.4200");
		// This ground only turns up among the markers once the centre has moved to the new fix.
		AppTestSupport.waitFor(() -> AppTestSupport.markers(map).contains("东湖考场"));
		((MapActivity) map).onGetReverseGeoCodeResult(new ReverseGeoCodeResult(new ArrayList<>())); // no place near the centre
		// The listener is called directly with an empty result, and the label falls back to a
		// prompt to drag the map again.
		assertEquals("再拖动试试", label().getText().toString());
	}

	private static Activity openList() {
		// Tapping the label starts the list screen for a result; Robolectric only records the
		// intent, so it is started here by hand.
		label().performClick();
		// The map is recovered from the label's context, so the cast relies on the popup being
		// inflated with the activity.
		Activity map = (Activity) label().getContext();
		return AppTestSupport.start(shadowOf(map).getNextStartedActivityForResult().intent);
	}

	private static void returnResult(Activity map, Activity list) {
		// The list must have finished; receiveResult then runs the map's onActivityResult with the
		// list's intent, result code and data.
		assertTrue(list.isFinishing());
		shadowOf(map).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private static List<Object> rows(ListView lv) {
		List<Object> rows = new ArrayList<>();
		// Adapter items are read rather than child views, so rows off screen are counted too; each
		// item's text is name, newline, address.
		for (int i = 0; i < lv.getCount(); i++) {
			rows.add(lv.getItemAtPosition(i));
		}
		return rows;
	}

	@Test
	public void aGroundPickedFromTheSearchedListRecentresTheMapAndBackReturnsToTheFix() {
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		centredOn(FIX);
		Activity list = openList();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		AppTestSupport.waitFor(() -> lv.getCount() == 2);
		assertEquals(List.of("江滩练车场\n沿江大道188号", "南湖练车场\n南湖大道66号"), rows(lv));
		// The filter matches address text: only the first ground's address contains this word,
		// while the next query matches by name.
		AppTestSupport.type(list, R.id.et_location_seek, "沿江");
		assertEquals(List.of("江滩练车场\n沿江大道188号"), rows(lv));
		AppTestSupport.type(list, R.id.et_location_seek, "南湖练");
		assertEquals(List.of("南湖练车场\n南湖大道66号"), rows(lv));
		// After the second filter, row 0 is the only ground left, and its coordinates become the
		// new centre below.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		returnResult(map, list);
		centredOn("30.5790, 114.2930");
		((MapActivity) map).mLocationClient.start(); // the device's next fix leaves the picked place
		shadowOf(Looper.getMainLooper()).idle();
		// A later fix does not pull the map off a picked place.
		assertEquals("30.5790, 114.2930", label().getText().toString());
		list = openList();
		// The back control sets no result data, and replaying that result recentres the map on the
		// fix.
		list.findViewById(R.id.tv_left).performClick();
		assertNull(shadowOf(list).getResultIntent());
		returnResult(map, list);
		centredOn(FIX);
	}

	private static String day(int later) {
		// Uses the default zone, so the day follows any shift made by at().
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, later);
		// Month and day without padding, in the form the date picker writes.
		return new SimpleDateFormat("M月d日").format(day.getTime());
	}

	/** Moves the default time zone so that it is now that time of day here. */
	private static void at(int hour, int minute) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Minutes from the current UTC time of day to the wanted local time, e.g. 22:50 wanted at
		// 01:00 UTC gives 1370 - 60 = 1310.
		int offset = hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
		// Adding 2160, taking modulo 1440 and subtracting 720 folds the offset into -720..719
		// minutes: 1310 becomes 3470 % 1440 - 720 = -130, i.e. UTC-2:10, which is 22:50 on the
		// previous UTC day.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(((offset + 2160) % 1440 - 720) * 60)));
	}

	@Test
	public void subjectHoursItemAndDateSetPriceLessonsBondAndKindOfOrder() {
		at(10, 0); // today offers no time after 22:30
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		Spinner subject = (Spinner) map.findViewById(R.id.spinsner_view);
		// Spinner position 2 picks the subject whose lesson label is checked next; idling the
		// looper lets the selection listener run.
		subject.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("基本实操", AppTestSupport.text(map, R.id.tv_mapLessonss));
		choose(map, R.id.tv_mapHours, R.id.wheelView_hour, 2, R.id.tv_hourSelectConfirm);
		// Wheel index 2 is 3 hours, and 3 × 150 gives the 450 shown.
		assertEquals("3 共450元 45", AppTestSupport.text(map, R.id.tv_mapHours) + " " + AppTestSupport.text(map, R.id.tv_mapMoney) + " " + AppTestSupport.text(map, R.id.tv_mapExplain));
		subject.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Switching subject resets the lesson label but keeps the price already chosen.
		assertEquals("驾驶基础 共450元", AppTestSupport.text(map, R.id.tv_mapLessonss) + " " + AppTestSupport.text(map, R.id.tv_mapMoney));
		choose(map, R.id.tv_mapLessonss, R.id.wheelView_hour, 3, R.id.tv_hourSelectConfirm);
		assertEquals("倒车入库", AppTestSupport.text(map, R.id.tv_mapLessonss));

		choose(map, R.id.tv_mapDate, R.id.wheelView_m, 1, R.id.tv_dateSelectConfirm);
		// One step on the day wheel lands on tomorrow at its earliest slot, and choosing a date
		// shows the explanation row.
		assertEquals(day(1) + " 7时 0分", AppTestSupport.text(map, R.id.tv_mapDate));
		assertEquals(View.VISIBLE, map.findViewById(R.id.rl_mapExplain).getVisibility());
		choose(map, R.id.tv_mapDate, R.id.wheelView_m, -1, R.id.tv_dateSelectConfirm); // the dialog reopens where it was left
		assertTrue(AppTestSupport.text(map, R.id.tv_mapDate).startsWith(day(0) + " "));
		// Back on today the explanation row is hidden again.
		assertEquals(View.GONE, map.findViewById(R.id.rl_mapExplain).getVisibility());
	}

	@Test
	public void todayKeepsTheTimeShownAndOffersNoneLateInTheEvening() {
		at(10, 14);
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		map.findViewById(R.id.tv_mapDate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// The looper is idled first so the wheels are laid out and their rows have a height to
		// drag by.
		ViewGroup minutes = (ViewGroup) dialog.findViewById(R.id.wheelView_min);
		drag(minutes, 300, 300 - minutes.getChildAt(2).getHeight()); // 30分, 45分 offered
		at(10, 16); // only 45分 is left when it is confirmed
		dialog.findViewById(R.id.tv_dateSelectConfirm).performClick();
		// Confirm checks the picked slot against the clock at that moment rather than when the
		// wheel was moved.
		assertEquals(day(0) + " 11时 45分", AppTestSupport.text(map, R.id.tv_mapDate));

		at(22, 50);
		Activity late = Robolectric.buildActivity(MapActivity.class).setup().get();
		late.findViewById(R.id.tv_mapDate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dateSelectConfirm).performClick();
		// At 22:50 today has no slot left, so confirming without moving the wheel only writes the
		// plain label for today.
		assertEquals("今天", AppTestSupport.text(late, R.id.tv_mapDate));
		choose(late, R.id.tv_mapDate, R.id.wheelView_m, 1, R.id.tv_dateSelectConfirm);
		assertEquals(day(1) + " 7时 0分", AppTestSupport.text(late, R.id.tv_mapDate));
	}
}
