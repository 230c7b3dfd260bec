/*
 * Modifier listener whose callback only sets the scene's hintRequested flag, whatever modifier it
 * receives.
 */
package elranix.board;

class EnableBoostListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	EnableBoostListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		this.scene.hintRequested = true;

	}
}
