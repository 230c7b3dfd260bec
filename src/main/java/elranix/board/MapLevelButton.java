/*
 * Button on a LevelScene2 that plays the button sound on press and, on release, copies
 * currentMapIndex into the scene's selectedLevel and prints it.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class MapLevelButton extends org.andengine.c.d.a_2 {

	final LevelScene2 scene;

	MapLevelButton(final LevelScene2 levelScene2, final float x,
			final float y, final org.andengine.opengl.c.d.c actionTile1,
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
			// Unlike LevelMarkerButton, the value comes from the resource manager, not from a
			// stored index.
			this.scene.selectedLevel = ResourceManager.getInstance().currentMapIndex;
			System.out.println("hiu = " + this.scene.selectedLevel);

			break;
		case 0: // pressed
			ResourceManager.getInstance().playButtonSound();
			this.e(1.03f);
			break;

		}
		// Returns false for every action; a move leaves selectedLevel unchanged.
		return false;
	}
}
