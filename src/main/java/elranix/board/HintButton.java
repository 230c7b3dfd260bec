/*
 * Button on a LevelScene2 that plays the button sound on press and calls e(1.0f) on release.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class HintButton extends org.andengine.c.d.a_2 {

	final LevelScene2 scene;

	HintButton(final LevelScene2 levelScene2, final float x, final float y,
			final org.andengine.opengl.c.d.c actionTile1,
			final org.andengine.opengl.d.e bufferManager2) {
		super(x, y, actionTile1, bufferManager2);
		this.scene = levelScene2;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case 1: // released
			this.e(1.0f);
			// Release only raises loginRequested, and this class never clears it.
			this.scene.loginRequested = true;

			break;
		case 0: // pressed
			// The sound plays on press here, not on release.
			ResourceManager.getInstance().playButtonSound();
			this.e(1.03f);
			break;

		}
		// Returns false for every action.
		return false;
	}
}
