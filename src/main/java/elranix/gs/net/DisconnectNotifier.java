package elranix.gs.net;

import android.widget.Toast;

import elranix.gs.scene.GameGlobals;

/**
 * Class thông báo ngắt kết nối
 */
class DisconnectNotifier implements Runnable {

	// binding giữa connetion đến class này
	final Connection connection;

	/**
	 * contructor của class
	 * @param pConnection
	 */
	DisconnectNotifier(Connection pConnection) {
		connection = pConnection;
	}

	/**
	 * hiển thị thông báo ngắt kết nối
	 */
	@Override
	public void run() {
		// Runs on the UI thread through runOnUiThread, which Toast requires.
		Toast.makeText(GameGlobals.gameActivity, "Disconnect to server",
				Toast.LENGTH_SHORT).show();
	}
}
