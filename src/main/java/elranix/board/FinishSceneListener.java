/*
 * Modifier listener whose callback calls the scene's activateRandomPower, whatever modifier it
 * receives.
 */
package elranix.board;

class FinishSceneListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	FinishSceneListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		this.scene.activateRandomPower();
	}
}
