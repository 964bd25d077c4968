// Stand-in for Umeng share's ShareBoardDialog: the board's dialog and the action it shares with.
package com.umeng.socialize.shareboard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class ShareBoardDialog {

	Dialog dialog;
	Context context;
	ShareAction action;

	public ShareBoardDialog(Activity activity, ShareAction action) {
		context = activity;
		dialog = new Dialog(activity);
		this.action = action;
	}

	static void shareToPlatform(ShareBoardDialog board, SnsPlatform platform, SHARE_MEDIA media) {
		board.action.setPlatform(media).share();
	}
}
