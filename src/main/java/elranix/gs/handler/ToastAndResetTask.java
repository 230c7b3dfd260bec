package elranix.gs.handler;

import android.widget.Toast;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.scene.GameGlobals;

/**
 * Shows the message, then takes the waiting overlay down, on the UI thread.
 */
class ToastAndResetTask implements Runnable {
	final PacketHandler owner;
	private final String message;
	@Override
	public void run() {
		Toast.makeText(GameGlobals.gameActivity, this.message,
				Toast.LENGTH_SHORT).show();
		GameActivity.getInstance().gameSession.removeOverlay();
	}
	ToastAndResetTask(PacketHandler handler, String value) {
		this.owner = handler;
		this.message = value;
	}
}
