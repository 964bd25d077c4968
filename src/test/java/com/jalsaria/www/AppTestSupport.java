package com.jalsaria.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jalsaria.www.backend.BackendServer;
import com.jalsaria.www.constant.BaseHttpParam;
import com.jalsaria.www.ui.LoginActivity;
import com.jalsaria.www.utils.Connection;
import com.jalsaria.www.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the backend's stand-in for each test and points the app at it, waits on the
 * main looper for the app's asynchronous answers and follows its screens.
 */
public class AppTestSupport {

	protected BackendServer backend;

	@Before
	public void startBackend() throws IOException {
		backend = BackendServer.start();
		BaseHttpParam.HttpURL = backend.url();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Logs in with the app's own request, as the login screen does once the code is verified; returns the UserID. */
	public static String logIn(String mobile) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new Connection(login).httpRequest(mobile);
		next(login); // the map it opens once the user is stored
		return SpUtil.getString(login, "UserID");
	}

	/** Puts an instant order at 江滩练车场 with the app's own request; returns the intent of the waiting screen it opens. */
	public static Intent order(String user, String course, String option, String hours) {
		Activity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new Connection(from).putOrder(user, "0", course, option, "2024-05-01 09:00", hours, "114.311", "30.601", "江滩练车场", null, null, null);
		return next(from);
	}

	/** The coach accepts and reaches the order, the app starts its lesson, and the coach finishes it after the minutes. */
	protected void finish(String id, int minutes) {
		backend.coachStep(id, 1, 0);
		backend.coachStep(id, 2, 0);
		Activity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new Connection(from).startOrder(id, new Button(from));
		waitFor(() -> backend.orders.get(id).status == 3);
		backend.coachStep(id, 4, minutes);
	}

	/** Drags the view from one height to another and lets go, as a finger would. */
	public static void drag(View view, float from, float to) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, action == MotionEvent.ACTION_DOWN ? from : to, 0));
		}
	}

	/** Pulls the list down from its top, past its refresh header. */
	public static void pull(View list) {
		drag(list, 10, 2000);
	}

	/** Taps the view, drags the wheel of the dialog it opens down by that many items (up if negative) and confirms. */
	public static void choose(Activity activity, int view, int wheel, int steps, int confirm) {
		activity.findViewById(view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup items = (ViewGroup) dialog.findViewById(wheel);
		drag(items, 300, 300 - items.getChildAt(2).getHeight() * steps);
		dialog.findViewById(confirm).performClick();
	}

	/** Types the text into the activity's text field with that id. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text of the activity's text view with that id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The titles of the markers on the activity's map. */
	public static List<CharSequence> markers(Activity activity) {
		List<CharSequence> titles = new ArrayList<>();
		MapView map = (MapView) activity.findViewById(R.id.bmapView);
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getContentDescription() != null) {
				titles.add(map.getChildAt(i).getContentDescription());
			}
		}
		return titles;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one, and starts it as Android would. */
	public static Activity follow(Activity from) {
		return start(next(from));
	}

	/** Waits for the activity to start another one and returns its intent. */
	public static Intent next(Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of every shown view in the activity's windows (screen, dialogs, popups), one per line. */
	public static String visibleText(Activity activity) {
		StringBuilder text = new StringBuilder();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			Context context = root.getContext();
			while (context instanceof ContextWrapper && context != activity) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context == activity || root == activity.getWindow().getDecorView()) {
				collect(root, text);
			}
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
