/*
 * Posted to the UI thread by GameSession.removeOverlay; it clears ResourceManager.isConnecting,
 * then passes rootScene to c() on the camera's l() result or, when that is null, on the current
 * scene.
 */
package elranix.gs.scene;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

class RemoveOverlayTask
  implements Runnable
{
	final GameSession owner;

	RemoveOverlayTask(GameSession owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ResourceManager.getInstance().isConnecting = false;
		// Any exception from these lookups or calls is swallowed; isConnecting has already been
		// cleared by then.
		try {
			if (LevelManager.getInstance().getCurrentScene().camera.l() != null) {
				LevelManager.getInstance().getCurrentScene().camera.l()
						.c(owner.rootScene);
			} else {
				LevelManager.getInstance().getCurrentScene().c(owner.rootScene);
			}
		} catch (Exception e) {

		}
	}
}
