/*
 * Runs on the UI thread after a BackButtonListener tap, passing closeButton and playButton to
 * loadingScene.b; buildLayout passed both to loadingScene.a.
 */
package elranix.board;

import elranix.gs.ads.LevelManager;

class BackRunnable implements Runnable {
	final BackButtonListener owner;

	BackRunnable(BackButtonListener backButtonListener) {
		owner = backButtonListener;
	}

	@Override
	public void run() {
		LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.scene.closeButton);
		LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.scene.playButton);
	}
}
