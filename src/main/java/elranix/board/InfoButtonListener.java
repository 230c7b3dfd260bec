package elranix.board;

import elranix.gs.scene.SceneIds;
import elranix.gs.ads.ResourceManager;

/**
 * Menu button that passes PLAY_BUTTON to the menu's listener on case 1, after playing the button
 * sound on case 0.
 */
class InfoButtonListener extends org.andengine.c.d.e {
	final MenuScene scene;

	InfoButtonListener(MenuScene menuScene, float x, float y, org.andengine.opengl.c.d.b textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = menuScene;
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

				scene.listener.receive(SceneIds.PLAY_BUTTON);
				break;
			default :
				break;
		}
		return true;
	}
}
