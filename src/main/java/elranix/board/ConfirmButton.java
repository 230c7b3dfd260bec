/*
 * Button on a GameBoardScene that, when released while game.canRestart is set, plays the button
 * sound and raises the game's restartRequested and pendingStart flags.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class ConfirmButton extends org.andengine.c.d.a_2 {

	final GameBoardScene scene;

	ConfirmButton(final GameBoardScene gameBoardScene, final float x,
			final float y, final org.andengine.opengl.c.d.c actionTile6,
			final org.andengine.opengl.d.e bufferManager2) {
		super(x, y, actionTile6, bufferManager2);
		this.scene = gameBoardScene;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case 1: // released
			this.e(1.0f);

			// Without canRestart a release only calls e(1.0f), and no flag changes.
			if (this.scene.game.canRestart) {

				ResourceManager.getInstance().playButtonSound();
				this.scene.game.restartRequested = true;
				this.scene.game.pendingStart = true;
			}

			break;
		case 0: // pressed
			this.e(1.03f);
			break;

		}

		// Returns true for every action, even ones the switch ignores.
		return true;
	}
}
