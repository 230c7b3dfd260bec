/*
 * Settings button: a type 0 event plays the sound and applies e(1.03f); type 1 applies e(1f), then
 * posts SharePostRunnable when sessionActive or shows a login toast otherwise.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

class ShareButtonListener extends org.andengine.c.d.a_2 {
	final SettingsScene scene;

	ShareButtonListener(SettingsScene settingsScene, float x, float y, org.andengine.opengl.c.d.c textureRegion,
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

				// Only this branch reaches postWall, through the runnable on the UI thread; the
				// else branch just shows the toast.
				if (GameGlobals.sessionActive) {
					GameActivity.getInstance().runOnUiThread(new SharePostRunnable(this));
				} else {
					GameActivity.getInstance().showToast("Please, Login before share.");
				}
				break;
			default :
				break;
		}
		return true;
	}
}
