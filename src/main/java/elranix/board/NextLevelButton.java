/*
 * Button on a LevelMapScene that moves to the next map: on release it plays the sound, increments
 * currentMapIndex, stores it under "rCurrMap" and commits, calls m() and passes the five dialog
 * buttons to host.b. Then it spends a life and loads the level, or flags the host as over when
 * none are left.
 */
package elranix.board;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class NextLevelButton extends org.andengine.c.d.a_2 {

	final LevelMapScene menu;

	NextLevelButton(final LevelMapScene levelMapScene, final float x,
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
			// The index is raised and saved before the lives check, so it advances even when
			// pendingOver is set.
			ResourceManager.getInstance().currentMapIndex++;
			GameGlobals.preferencesEditor.putInt("rCurrMap",
					ResourceManager.getInstance().currentMapIndex);
			GameGlobals.preferencesEditor.commit();
			this.menu.m();
			this.menu.host.b((org.andengine.c.b.d) this.menu.continueButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.sendScoreButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.nextLevelButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.shareButton);
			this.menu.host.b((org.andengine.c.b.d) this.menu.nextMapButton);

			// lives never drops below zero. At 1 it becomes 0, is stored under turnKey, the
			// next level is loaded and pendingRebuild is raised. At 0 it raises pendingOver instead.
			if (GameGlobals.lives > 0) {
				GameGlobals.lives--;
				GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey,
						GameGlobals.lives);
				GameGlobals.preferencesEditor.commit();
				// scheduleLifeRegen and loadLevel run only after the new count is committed.
				this.menu.host.overlay.scheduleLifeRegen();
				LevelManager.getInstance().loadLevel(ResourceManager.getInstance().currentMapIndex);
				this.menu.host.pendingRebuild = true;
			} else {
				this.menu.host.pendingOver = true;
			}

			break;
		case 0: // pressed
			this.e(1.03f);
			break;

		}

		// Returns true for every action.
		return true;
	}
}
