/*
 * Robolectric tests for the side menu inside MapActivity. When logged out, the header reads 未登录
 * and the member-only entries lead to the login screen, while feedback, settings and sign-up open
 * directly. When logged in, the header shows the mobile and the member entries open their own
 * screens. The avatar test drives the photo popup: camera and gallery results lead to a crop
 * request, and the cropped bitmap is saved as PNG to the menu fragment's tempFile and uploaded to
 * the backend. opens reads the started screen through AppTestSupport.next, and popup finds views
 * in floating windows.
 */
package com.jalsaria.www.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.ui.FeedbackActivity;
import com.jalsaria.www.ui.LoginActivity;
import com.jalsaria.www.ui.UserMessageActivity;
import com.jalsaria.www.ui.UserOrderActivity;
import com.jalsaria.www.ui.UserSetActivity;
import com.jalsaria.www.ui.UserStudyProcessActivity;
import com.jalsaria.www.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTestSupport {

	/**
	 * Taps the view and returns the class name from the intent that AppTestSupport.next reports
	 * for the map.
	 */
	private static String opens(Activity map, int id) {
		map.findViewById(id).performClick();
		return AppTestSupport.next(map).getComponent().getClassName();
	}

	/** The view with this id in the shown popup, or null. */
	private static View popup(int id) {
		// Popup windows are not part of the activity's view tree, so every window root is
		// searched; the isShown check keeps a dismissed popup that is still registered from
		// matching.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.isShown() && root.findViewById(id) != null) {
				return root.findViewById(id);
			}
		}
		// Returns null when no shown window holds the id; the cancel step relies on this to prove
		// the popup closed.
		return null;
	}

	@Test
	public void loggedOutTheMenuAsksForLoginButOpensFeedbackSettingsAndSignUp() {
		// No logIn call has been made, so the menu starts in its logged-out state.
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		assertEquals("未登录", AppTestSupport.text(map, R.id.tv_userNumber));
		// These four entries need a member, and each one sends a logged-out user to LoginActivity.
		for (int id : new int[] {R.id.rl_uesr, R.id.ll_process, R.id.ll_orders, R.id.ll_message}) {
			assertEquals(LoginActivity.class.getName(), opens(map, id));
		}
		// These three open without a login.
		assertEquals(FeedbackActivity.class.getName(), opens(map, R.id.ll_feedback));
		assertEquals(UserSetActivity.class.getName(), opens(map, R.id.ll_set));
		assertEquals(ApplyActivity.class.getName(), opens(map, R.id.tv_apply));
	}

	@Test
	public void loggedInTheMenuShowsTheMobileAndOpensStudyOrdersAndMessages() {
		// Logs in before the map is built, so the menu reads the mobile during setup.
		AppTestSupport.logIn("13800000001");
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		assertEquals("13800000001", AppTestSupport.text(map, R.id.tv_userNumber));
		assertEquals(UserStudyProcessActivity.class.getName(), opens(map, R.id.ll_process));
		assertEquals(UserOrderActivity.class.getName(), opens(map, R.id.ll_orders));
		assertEquals(UserMessageActivity.class.getName(), opens(map, R.id.ll_message));
	}

	@Test
	public void anAvatarFromCameraOrGalleryIsCroppedSavedAndUploaded() throws Exception {
		AppTestSupport.logIn("13800000001");
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		// The menu fragment is kept so its tempFile can be read at the end.
		SlidingFragment menu = (SlidingFragment) map.getSupportFragmentManager().findFragmentById(R.id.id_left_menu_frame);
		map.findViewById(R.id.rl_uesr).performClick();
		// Cancel must close the whole popup; the absent gallery entry proves it.
		popup(R.id.tv_photoCancel).performClick();
		assertNull(popup(R.id.tv_photo));

		map.findViewById(R.id.rl_uesr).performClick();
		popup(R.id.tv_camera).performClick();
		IntentForResult camera = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries no data, yet the crop request that follows points at cover.jpg
		// in external storage, so the screen takes the camera's file rather than the result's
		// data.
		shadowOf(map).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		Uri cover = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.jpg"));
		assertEquals(cover, shadowOf(map).getNextStartedActivityForResult().intent.getData());

		map.findViewById(R.id.rl_uesr).performClick();
		popup(R.id.tv_photo).performClick();
		IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A gallery uri that the crop request must carry on unchanged.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(map).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		IntentForResult crop = shadowOf(map).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		// A 230×230 bitmap returned in the "data" extra as the crop result.
		Bitmap bitmap = Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888);
		shadowOf(map).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		// The upload runs off the main thread, so the test waits until the backend has recorded
		// exactly one.
		AppTestSupport.waitFor(() -> backend.uploads.size() == 1);
		byte[] saved = Files.readAllBytes(menu.tempFile.toPath());
		// Bytes 1 to 3 of a PNG signature spell "PNG", which proves the saved avatar is
		// PNG-encoded.
		assertEquals("PNG", new String(saved, 1, 3));
		// Uploads are keyed by the temp file's path with every "/" removed, so "/a/b.png" becomes
		// "ab.png"; the uploaded bytes must equal the saved file.
		assertArrayEquals(saved, backend.uploads.get(menu.tempFile.getPath().replace("/", "")));
	}
}
