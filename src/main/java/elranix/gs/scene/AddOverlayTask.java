/*
 * Posted to the UI thread by GameSession.addOverlay, this passes the session's rootScene to b() on
 * the camera's l() result when non-null, otherwise on the current scene, then calls System.gc().
 */
package elranix.gs.scene;

import elranix.gs.ads.LevelManager;

class AddOverlayTask
  implements Runnable
{
	final GameSession owner;

	AddOverlayTask(GameSession owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (LevelManager.getInstance().getCurrentScene().camera.l() != null) {
			LevelManager.getInstance().getCurrentScene().camera.l()
					.b(owner.rootScene);
		} else {
			LevelManager.getInstance().getCurrentScene().b(owner.rootScene);
		}
		System.gc();
	}

}
