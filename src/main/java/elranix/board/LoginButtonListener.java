/*
 * Settings button: a type 0 event plays the button sound and applies e(1.03f); type 1 applies
 * e(1f) and, while sessionActive, posts LoginCompleteRunnable to the UI thread to log out.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

class LoginButtonListener extends org.andengine.c.d.a_2 {
	final SettingsScene scene;

	LoginButtonListener(SettingsScene settingsScene, float x, float y, org.andengine.opengl.c.d.c textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = settingsScene;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
			case 0 :
				ResourceManager.getInstance().playButtonSound();
				e(1.03f);
				break;
			case 1 :
				e(1f);

				// Without an active session a release only restores e(1f).
				if (GameGlobals.sessionActive) {
					GameGlobals.gameActivity.runOnUiThread(new LoginCompleteRunnable(this));
				}
				break;
			default :
				break;
		}
		return true;
	}
}
