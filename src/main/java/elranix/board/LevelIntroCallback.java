/*
 * Registered by LevelScene.g; it does nothing until moveOutSequence.d() is true, then clears
 * popupVisible, starts the exit transition and calls attachToScene.
 */
package elranix.board;

class LevelIntroCallback implements org.andengine.b.b.c {
	final LevelScene scene;

	LevelIntroCallback(LevelScene levelScene) {
		scene = levelScene;
	}

	@Override
	public void c(float secondsElapsed) {
		if (scene.moveOutSequence.d()) {
			scene.parentScreen.mapScene.popupVisible = false;

			scene.startExitTransition();
			scene.parentScreen.attachToScene();
		}
	}
}
