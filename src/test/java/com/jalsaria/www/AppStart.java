/*
 * Runs the app from GuidanceActivity against a BackendServer, following each started activity
 * until MapActivity is reached and skipping the welcome pages on the way. Each screen's visible
 * text is printed and its window drawn to a PNG in target/screens. The map is shown once its
 * location text and at least one marker have appeared.
 */
package com.jalsaria.www;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jalsaria.www.backend.BackendServer;
import com.jalsaria.www.constant.BaseHttpParam;
import com.jalsaria.www.ui.GuidanceActivity;
import com.jalsaria.www.ui.WelcomeActivity;
import com.jalsaria.www.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Starts the app as Android would, prints each screen it reaches and draws it to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendServer backend = BackendServer.start();
		// The app's requests use the address held in BaseHttpParam.HttpURL, so it is pointed at
		// the backend before any activity starts.
		BaseHttpParam.HttpURL = backend.url();
		Activity screen = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		while (!(screen instanceof MapActivity)) {
			show(screen);
			if (screen instanceof WelcomeActivity) {
				// First run: the user skips the welcome pages.
				screen.findViewById(R.id.welcome_neglect).performClick();
			}
			// follow waits up to ten seconds for the next started intent and fails with
			// AssertionError if none comes, so a flow that never reaches the map fails here.
			screen = AppTestSupport.follow(screen);
		}
		MapActivity map = (MapActivity) screen;
		// tv_map_location is private, so it is read by reflection.
		Field place = MapActivity.class.getDeclaredField("tv_map_location");
		place.setAccessible(true);
		// Waits until the location text is filled and the map has a titled marker; markers are the
		// MapView children with a content description.
		AppTestSupport.waitFor(() -> {
			try {
				TextView text = (TextView) place.get(map);
				return text != null && text.getText().length() > 0 && AppTestSupport.markers(map).size() > 0;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		show(map);
		System.out.println("Practice grounds on the map: " + AppTestSupport.markers(map));
		backend.stop();
	}

	private static void show(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		System.out.println("== " + name + " ==\n" + AppTestSupport.visibleText(screen));
		View root = screen.getWindow().getDecorView();
		// createBitmap rejects zero sizes, so an unmeasured window is drawn into a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The file is named after the activity class, so a screen reached twice overwrites its
		// earlier image.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
