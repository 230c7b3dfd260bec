/*
 * Modifier listener whose callback only sets the scene's finishPending flag, whatever modifier it
 * receives.
 */
package elranix.board;

class EnableHintListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	EnableHintListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		this.scene.finishPending = true;

	}
}
