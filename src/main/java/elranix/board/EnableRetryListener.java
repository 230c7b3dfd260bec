/*
 * Modifier listener whose callback only sets the scene's clearRequested flag, whatever modifier it
 * receives.
 */
package elranix.board;

class EnableRetryListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	EnableRetryListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		this.scene.clearRequested = true;

	}
}
