/*
 * Robolectric tests of PlatformClickListener. Each test opens a ShareBoardDialog on a freshly
 * built study activity, over a ShareAction whose onResult callback records platforms in shared,
 * then clicks one platform through a hand-made SnsPlatform. With a network, the board closes, a
 * chooser intent starts and the platform is reported. With the active network disconnected, the
 * board closes with one toast, nothing starts and nothing is reported, but a later SMS tap is
 * still reported.
 */
package com.umeng.socialize.shareboard.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.ui.UserStudyProcessActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformClickListenerTest extends AppTestSupport {

	/**
	 * Holds every platform passed to onResult, in order, across all taps made in one test.
	 */
	private final List<SHARE_MEDIA> shared = new ArrayList<>();
	/**
	 * Reassigned by each tap, so started-activity checks read the latest activity.
	 */
	private Activity screen;

	/** Opens a board on the study screen, as the app shares, and taps the platform's button. */
	private ShareBoardDialog tap(SHARE_MEDIA media) {
		screen = Robolectric.buildActivity(UserStudyProcessActivity.class).setup().get();
		ShareBoardDialog board = new ShareBoardDialog(screen, new ShareAction(screen).withTitle("学车")
				.withTargetUrl("http://www.drivingapp.example").setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						shared.add(platform);
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}));
		// Shown first, so a later isShowing() of false proves the click closed it.
		board.dialog.show();
		SnsPlatform platform = new SnsPlatform();
		platform.mPlatform = media;
		// The clicked View is null; the board and platform reach the listener only through its
		// constructor.
		new PlatformClickListener(board, platform).onClick(null);
		return board;
	}

	@Test
	public void withANetworkTheBoardClosesAndSharesToItsPlatform() {
		ShareBoardDialog board = tap(SHARE_MEDIA.QZONE);
		assertFalse(board.dialog.isShowing());
		// Must be a chooser intent.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		assertEquals(List.of(SHARE_MEDIA.QZONE), shared);
	}

	@Test
	public void withoutANetworkTheBoardClosesWithANoticeAndOnlySmsIsShared() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the active network as a disconnected Wi-Fi link; this is set before tap() so the
		// click sees it.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		ShareBoardDialog board = tap(SHARE_MEDIA.WEIXIN);
		assertFalse(board.dialog.isShowing());
		// Exactly one toast, the no-network notice.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(List.of(), shared);
		// A second tap builds a new activity and board, while the network stays disconnected.
		tap(SHARE_MEDIA.SMS);
		// SMS alone is reported, so the earlier WEIXIN tap added nothing.
		assertEquals(List.of(SHARE_MEDIA.SMS), shared);
	}
}
