package elranix.board;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

/**
 * Queued by scheduleLivesRefresh. It calls m() on the scene. Only when opened from a level scene
 * does it also pass the three buttons to b() and the livesPanel to c().
 */
class LivesUpdateCallback implements org.andengine.b.b.c {
	final LivesScene owner;
	
	LivesUpdateCallback(LivesScene scene) {
		this.owner = scene;
	}

	@Override
	public void c(float pSecondsElapsed) {
		// Pairs with the engine.a call in scheduleLivesRefresh.
		ResourceManager.getInstance().engine.b(this);
		owner.m();
		if (owner.mapLayer != null) {
			LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.closeButton);
	        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.friendsButton);
	        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.rewardButton);
	        LevelManager.getInstance().loadingScene.c(owner.mapLayer.livesPanel);
		}
	}
}
