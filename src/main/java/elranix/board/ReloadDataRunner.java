/*
 * Runnable that starts a fresh PlacementTask on the scene's backgroundLayer each time it runs,
 * with no Integer arguments.
 */
package elranix.board;

import elranix.gs.tasks.PlacementTask;

class ReloadDataRunner implements Runnable {

	final LevelScene2 scene;

	ReloadDataRunner(final LevelScene2 levelScene2) {
		this.scene = levelScene2;
	}

	@Override
	public void run() {
		new PlacementTask(this.scene.backgroundLayer).execute(new Integer[0]);

	}

}
