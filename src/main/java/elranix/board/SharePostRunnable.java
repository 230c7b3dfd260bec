/*
 * Runs on the UI thread after ShareButtonListener finds an active session, passing a fixed message
 * and caption to GameActivity.postWall.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

class SharePostRunnable implements Runnable {
	final ShareButtonListener owner;

	SharePostRunnable(ShareButtonListener shareButtonListener) {
		owner = shareButtonListener;
	}

	@Override
	public void run() {
		GameActivity.getInstance().postWall("Fuits mania - amazing game, Let's adventure to the new land with Toca!", "Great game");
	}
}
