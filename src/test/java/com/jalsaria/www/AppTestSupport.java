package com.jalsaria.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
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

	/** Types the text into the activity's text field with that id. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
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
