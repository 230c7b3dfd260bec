/*
 * Runnable that, when run, starts a new PlacementTask on the scene's backgroundLayer with no
 * Integer arguments.
 */
package elranix.board;

import elranix.gs.tasks.PlacementTask;

class LoadDataTaskRunner implements Runnable {

	final LevelScene2 scene;

	LoadDataTaskRunner(final LevelScene2 levelLoader) {
		this.scene = levelLoader;
	}

	@Override
	public void run() {
		new PlacementTask(this.scene.backgroundLayer).execute(new Integer[0]);

	}
}
