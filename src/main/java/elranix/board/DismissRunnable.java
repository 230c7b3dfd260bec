/*
 * Runnable that, when run, passes the scene's banner to rootLayer.b.
 */
package elranix.board;

class DismissRunnable implements Runnable {
	final GameBoardScene scene;

	DismissRunnable(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void run() {
		this.scene.rootLayer.b(this.scene.banner);

	}
}
