/*
 * Handles a tap on one share-board platform entry: it closes the board's dialog, then shows a
 * short toast if the device is offline, or passes the platform to
 * ShareBoardDialog.shareToPlatform. SMS skips the network check.
 */
package com.umeng.socialize.shareboard.dialog;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class PlatformClickListener implements android.view.View.OnClickListener {
    final SnsPlatform platform;
    final ShareBoardDialog board;

    PlatformClickListener(ShareBoardDialog shareBoardDialog, SnsPlatform snsPlatform) {
        board = shareBoardDialog;
        platform = snsPlatform;
    }

    @Override
    public void onClick(View view) {
        // The dismiss runs before the check, so the dialog closes on both branches, including when
        // sharing is refused.
        board.dialog.dismiss();
        SHARE_MEDIA share_media = platform.mPlatform;
        // SMS can be sent without a network connection
        if ((!DeviceConfig.isNetworkAvailable(board.context))
                && (share_media != SHARE_MEDIA.SMS)) {
            Toast.makeText(board.context,
                    "\u60a8\u7684\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5...",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Passes the owning board along with the platform and its media value.
            ShareBoardDialog.shareToPlatform(board, platform, share_media);
        }
    }
}
