/*
 * Posted by buildLayout only when a session and the network check pass; stores a SaveSlotScene for
 * levelIndex in rankingPanel.
 */
package elranix.board;

class BonusRunnable implements Runnable {
	final LevelScene scene;
	BonusRunnable(LevelScene levelScene) {
		scene = levelScene;
	}

	@Override
	public void run() {
		scene.rankingPanel = new SaveSlotScene(scene.levelIndex);
		scene.b(scene.rankingPanel);
	}
}
