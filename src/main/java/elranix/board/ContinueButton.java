/*
 * Button on a LevelMapScene that, on release, plays the button sound, calls the scene's m(),
 * passes each of the five dialog buttons to host.b and then raises host.pendingWin for the
 * GameScene to act on.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class ContinueButton extends org.andengine.c.d.a_2 {

	final LevelMapScene menu;

	ContinueButton(final LevelMapScene levelMapScene, final float x,
			final float y, final org.andengine.opengl.c.d.c actionTile6,
			final org.andengine.opengl.d.e bufferManager2) {
		super(x, y, actionTile6, bufferManager2);
		this.menu = levelMapScene;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case 1: // released
			this.e(1.0f);
			ResourceManager.getInstance().playButtonSound();
			this.menu.m();
			// All five buttons are cast to org.andengine.c.b.d and go through b before pendingWin
			// is set.
			this.menu.host.b((org.andengine.c.b.d) this.menu.continueButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.sendScoreButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.nextLevelButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.nextMapButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.shareButton);

			this.menu.host.pendingWin = true;
			break;
		case 0: // pressed
			this.e(1.03f);
			break;

		}

		// Returns true for every action.
		return true;
	}
}
