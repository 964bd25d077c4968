package com.jalsaria.www.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {

	private static final String FIX = "30.5928, 114.3055";
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restore() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
		TimeZone.setDefault(zone);
	}

	/** The place label of the map's popup. */
	private static TextView label() {
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.findViewById(R.id.tv_map_location) != null) {
				return (TextView) root.findViewById(R.id.tv_map_location);
			}
		}
		return null;
	}

	private static void centredOn(String place) {
		AppTestSupport.waitFor(() -> label() != null && label().getText().toString().equals(place));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theFixCentresTheMapAmongTheGroundsWithin5kmAndTheButtonRecentres() {
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		centredOn(FIX);
		AppTestSupport.waitFor(() -> AppTestSupport.markers(map).size() == 2);
		assertEquals(List.of("江滩练车场", "南湖练车场"), AppTestSupport.markers(map));
		assertFalse(AppTestSupport.visibleText(map).contains("南湖练车场"));
		((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(1).performClick();
		assertTrue(AppTestSupport.visibleText(map).contains("南湖练车场"));
		// The device has moved: the button finds it anew.
		System.setProperty("location.latitude", "30.55");
		System.setProperty("location.longitude", "114.42");
		map.findViewById(R.id.iv_location).performClick();
		centredOn("30.5500, 114.4200");
		AppTestSupport.waitFor(() -> AppTestSupport.markers(map).contains("东湖考场"));
	}

	private static Activity openList() {
		label().performClick();
		Activity map = (Activity) label().getContext();
		return AppTestSupport.start(shadowOf(map).getNextStartedActivityForResult().intent);
	}

	private static void returnResult(Activity map, Activity list) {
		assertTrue(list.isFinishing());
		shadowOf(map).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private static List<Object> rows(ListView lv) {
		List<Object> rows = new ArrayList<>();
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
		AppTestSupport.type(list, R.id.et_location_seek, "沿江");
		assertEquals(List.of("江滩练车场\n沿江大道188号"), rows(lv));
		AppTestSupport.type(list, R.id.et_location_seek, "南湖练");
		assertEquals(List.of("南湖练车场\n南湖大道66号"), rows(lv));
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		returnResult(map, list);
		centredOn("30.5790, 114.2930");
		list = openList();
		list.findViewById(R.id.tv_left).performClick();
		assertNull(shadowOf(list).getResultIntent());
		returnResult(map, list);
		centredOn(FIX);
	}

	private static String day(int later) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, later);
		return new SimpleDateFormat("M月d日").format(day.getTime());
	}

	@Test
	public void subjectHoursItemAndDateSetPriceLessonsBondAndKindOfOrder() {
		// Today offers no time after 22:30, so the test runs where it is now ten o'clock.
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(10 - hour)));
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		Spinner subject = (Spinner) map.findViewById(R.id.spinsner_view);
		subject.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("基本实操", text(map, R.id.tv_mapLessonss));
		choose(map, R.id.tv_mapHours, R.id.wheelView_hour, 2, R.id.tv_hourSelectConfirm);
		assertEquals("3 共450元 45", text(map, R.id.tv_mapHours) + " " + text(map, R.id.tv_mapMoney) + " " + text(map, R.id.tv_mapExplain));
		subject.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("驾驶基础 共450元", text(map, R.id.tv_mapLessonss) + " " + text(map, R.id.tv_mapMoney));
		choose(map, R.id.tv_mapLessonss, R.id.wheelView_hour, 3, R.id.tv_hourSelectConfirm);
		assertEquals("倒车入库", text(map, R.id.tv_mapLessonss));

		choose(map, R.id.tv_mapDate, R.id.wheelView_m, 1, R.id.tv_dateSelectConfirm);
		assertEquals(day(1) + " 7时 0分", text(map, R.id.tv_mapDate));
		assertEquals(View.VISIBLE, map.findViewById(R.id.rl_mapExplain).getVisibility());
		choose(map, R.id.tv_mapDate, R.id.wheelView_m, -1, R.id.tv_dateSelectConfirm); // the dialog reopens where it was left
		assertTrue(text(map, R.id.tv_mapDate).startsWith(day(0) + " "));
		assertEquals(View.GONE, map.findViewById(R.id.rl_mapExplain).getVisibility());
	}
}
