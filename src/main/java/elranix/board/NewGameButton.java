/*
 * Sprite on a MenuScene used as a button: press plays the sound, release builds a SplashScene,
 * passes it to the menu's b and then calls unregisterButtons.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class NewGameButton extends org.andengine.c.d.e {

	final MenuScene scene;

	NewGameButton(final MenuScene menuScene, final float x, final float y,
			final org.andengine.opengl.c.d.b menuSprite61,
			final org.andengine.opengl.d.e bufferManager2) {
		super(x, y, menuSprite61, bufferManager2);
		this.scene = menuScene;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case 1: // released
			this.e(1.0f);
			// A new SplashScene is made on every release; the field keeps only the latest.
			this.scene.splashScene = new SplashScene(this.scene);
			this.scene.b(this.scene.splashScene);
			this.scene.unregisterButtons();

			break;
		case 0: // pressed
			ResourceManager.getInstance().playButtonSound();
			this.e(1.03f);
			break;

		}
		return true;
	}
}
