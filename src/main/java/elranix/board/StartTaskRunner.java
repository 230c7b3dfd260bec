/*
 * Runnable that, when run, posts a StartAsyncRunner to the game activity's UI thread, where the
 * ProfileLoadTask is created and started.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;

class StartTaskRunner implements Runnable {

	final LevelScene2 scene;

	StartTaskRunner(final LevelScene2 levelScene2) {
		this.scene = levelScene2;
	}

	@Override
	public void run() {
		GameGlobals.gameActivity.runOnUiThread(new StartAsyncRunner(this));

	}
}
