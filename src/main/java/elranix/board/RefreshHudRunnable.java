/*
 * Runnable that LevelMapScene passes to runOnUiThread; when run it only calls show on the
 * activity's adsManager.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

class RefreshHudRunnable implements Runnable {
	final LevelMapScene scene;

	RefreshHudRunnable(final LevelMapScene levelMapScene) {
		this.scene = levelMapScene;
	}

	@Override
	public void run() {
		GameActivity.getInstance().adsManager.show();
	}
}
