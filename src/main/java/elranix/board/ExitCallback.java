/*
 * Queued by LevelScene.startExitTransition through engine.a; on its first call it passes itself to
 * engine.b, then runs scene.m() and hands parentScreen.livesPanel to loadingScene.c.
 */
package elranix.board;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

class ExitCallback implements org.andengine.b.b.c {
	final LevelScene scene;

	ExitCallback(LevelScene levelScene) {
		scene = levelScene;
	}

	@Override
	public void c(float secondsElapsed) {
		ResourceManager.getInstance().engine.b(this);
		// scene.m() runs before livesPanel is passed to loadingScene.c.
		scene.m();

		LevelManager.getInstance().loadingScene.c(scene.parentScreen.livesPanel);
	}
}
