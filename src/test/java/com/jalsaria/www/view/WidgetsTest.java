/*
 * Robolectric tests of custom widgets on a bare activity: the hour wheel in HourSelectDialog, the
 * pull-to-refresh RefreshableView and CautionDialog. Every listener appends to heard, so each test
 * can check both the order and the count of events as one string.
 */
package com.jalsaria.www.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.wheelview.OnWheelChangedListener;
import com.jalsaria.www.wheelview.OnWheelScrollListener;
import com.jalsaria.www.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private Activity activity;
	/**
	 * Empty at the start of each test, since JUnit builds a new instance for each one.
	 */
	private final StringBuilder heard = new StringBuilder();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void wheelDragMovesOneItemPerItemHeightAndTellsItsListeners() {
		TextView money = new TextView(activity), hours = new TextView(activity), bond = new TextView(activity);
		HourSelectDialog dialog = new HourSelectDialog(activity, "科目二C1", 0, money, hours, bond);
		dialog.show();
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelView_hour);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				heard.append("changed " + oldValue + ">" + newValue + ";");
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				heard.append("start;");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				heard.append("end;");
			}
		});
		// A layout pass is needed so the wheel's rows have a real height to drag by.
		shadowOf(Looper.getMainLooper()).idle();
		int height = wheel.getChildAt(2).getHeight();
		// A drag of 2.5 row heights crosses two whole rows and fires one change per row, all
		// inside one start and end pair.
		AppTestSupport.drag(wheel, 300, 300 - height * 2.5f);
		assertEquals("start;changed 0>1;changed 1>2;end;", heard.toString());
		assertEquals(2, wheel.getCurrentItem());
		// Confirm writes the chosen hours, their price and the bond minutes back to the map.
		dialog.findViewById(R.id.tv_hourSelectConfirm).performClick();
		assertEquals("3", hours.getText().toString());
		// Index 2 is 3 hours, at 150 each.
		assertEquals("共450元", money.getText().toString());
		assertEquals("45", bond.getText().toString());
	}

	private RefreshableView pullable() {
		activity.setContentView(R.layout.user_message_activity);
		RefreshableView view = (RefreshableView) activity.findViewById(R.id.refreshable_view);
		view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				heard.append("refresh;");
			}
		}, 3);
		// Laid out first so the header's height is known before it is used as a drag distance.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	@Test
	public void pullingPastTheHeaderRefreshesOnceAndAShortPullDoesNot() {
		RefreshableView view = pullable();
		View header = view.getChildAt(0);
		// Child 0 is the header and child 1 the content; a pull of exactly the header's height is
		// too short to refresh, while three times that refreshes once.
		AppTestSupport.drag(view.getChildAt(1), 10, 10 + header.getHeight());
		assertEquals("", heard.toString());
		AppTestSupport.drag(view.getChildAt(1), 10, 10 + header.getHeight() * 3);
		assertEquals("refresh;", heard.toString());
	}

	@Test
	public void cautionDialogHandsConfirmAndCancelToItsListener() {
		OnCautionDialogConfirmListener listener = new OnCautionDialogConfirmListener() {
			@Override
			public void onConfirmOrderListener() {
				heard.append("confirm;");
			}

			@Override
			public void onCancelOrderListener() {
				heard.append("cancel;");
			}
		};
		CautionDialog dialog = new CautionDialog(activity, "确定吗？", listener);
		dialog.show();
		assertEquals("确定吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.tv_confirm).performClick();
		// A tap dismisses the dialog, so a new one is shown to test cancel.
		assertFalse(dialog.isShowing());
		dialog = new CautionDialog(activity, "确定吗？", listener);
		dialog.show();
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("confirm;cancel;", heard.toString());
	}
}
