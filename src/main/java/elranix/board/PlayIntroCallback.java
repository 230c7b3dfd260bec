/*
 * Registered by PlayButtonListener; it waits for moveOutSequence.d() to be true, then clears
 * popupVisible, starts the exit transition and calls attachToScene.
 */
package elranix.board;

class PlayIntroCallback implements org.andengine.b.b.c {
	final PlayButtonListener owner;

	PlayIntroCallback(PlayButtonListener playButtonListener) {
		owner = playButtonListener;
	}

	@Override
	public void c(float secondsElapsed) {
		if (owner.scene.moveOutSequence.d()) {
			owner.scene.parentScreen.mapScene.popupVisible = false;
			owner.scene.startExitTransition();
			owner.scene.parentScreen.attachToScene();
		}
	}
}
