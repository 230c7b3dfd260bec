/*
 * Close button of LevelScene, stored in its closeButton field: a type 1 event clears
 * levelStartRequested, plays the sound, fills moveOutPath, starts moveOutSequence on panel and
 * registers PlayIntroCallback to finish once the sequence is done.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

class PlayButtonListener extends org.andengine.c.d.e {
	final LevelScene scene;

	PlayButtonListener(LevelScene levelScene, float x, float y, org.andengine.opengl.c.d.b textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = levelScene;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
			case 1 :
				// levelStartRequested is cleared before the button sound plays.
				ResourceManager.getInstance().levelStartRequested = false;
				ResourceManager.getInstance().playButtonSound();
				// Same end-array choice as LevelScene.g, shownEndX with a session and hiddenEndX
				// without; the path is filled before panel.a starts moveOutSequence.
				if (GameGlobals.sessionActive) {
					for (int i = 0; i < scene.shownEndX.length; i++)
						scene.moveOutPath.a(i, scene.panel.h(), scene.shownEndX[i]);
				} else {
					for (int i = 0; i < scene.hiddenEndX.length; i++)
						scene.moveOutPath.a(i, scene.panel.h(), scene.hiddenEndX[i]);
				}
				scene.panel.a(scene.moveOutSequence);
				scene.a(new PlayIntroCallback(this));
				break;
			default :
				break;
		}
		return false;
	}
}
