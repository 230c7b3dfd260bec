package elranix.gs.handler;

import android.widget.Toast;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.scene.GameGlobals;

/**
 * Takes the waiting overlay down, then shows the message. It must run on the UI thread.
 */
class NoticeAndResetTask implements Runnable {
	final PacketHandler owner;
	private final String message;
	@Override
	public void run() {
		GameActivity.getInstance().gameSession.removeOverlay();
		Toast.makeText(GameGlobals.gameActivity, this.message,
				Toast.LENGTH_SHORT).show();
	}
	NoticeAndResetTask(PacketHandler handler, String value) {
		this.owner = handler;
		this.message = value;
	}
}
