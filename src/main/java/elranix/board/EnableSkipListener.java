/*
 * Modifier listener whose callback only sets the scene's levelOver flag, whatever modifier it
 * receives.
 */
package elranix.board;

class EnableSkipListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	EnableSkipListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		this.scene.levelOver = true;

	}
}
