/*
 * Button on a LevelScene2 tied to one levelIndex: every touch, whatever its action, first writes
 * that index into the scene's selectedLevel and prints it, then the switch handles press, release
 * and move.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class LevelMarkerButton extends org.andengine.c.d.a_2 {

	final LevelScene2 scene;
	private final int levelIndex;

	LevelMarkerButton(final LevelScene2 levelScene2, final float x,
			final float y, final org.andengine.opengl.c.d.c actionTile1,
			final org.andengine.opengl.d.e bufferManager2, final int mapIndex) {
		super(x, y, actionTile1, bufferManager2);
		this.scene = levelScene2;
		this.levelIndex = mapIndex;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		this.scene.selectedLevel = this.levelIndex;
		System.out.println("hiu out = " + this.scene.selectedLevel);
		switch (pSceneTouchEvent.e()) {

		case 1: // released
			this.e(1.00f);
			// Only a release plays the button sound.
			ResourceManager.getInstance().playButtonSound();
			break;
		case 0: // pressed
			this.e(1.03f);
			break;
		case 2: // moved
			this.e(1.0f);
			break;

		}

		// Returns false for every action.
		return false;
	}
}
