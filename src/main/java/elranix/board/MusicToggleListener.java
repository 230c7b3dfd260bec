package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.ads.ResourceManager;

/**
 * Settings button that flips the music setting stored under musicKey, held in memory as
 * GameGlobals.musicEnabled.
 */
class MusicToggleListener extends org.andengine.c.d.a_2 {
	final SettingsScene scene;

	MusicToggleListener(SettingsScene settingsScene, float x, float y, org.andengine.opengl.c.d.c textureRegion,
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

				// The flag, the stored preference and the menu music change together, so
				// musicEnabled and musicKey match after every tap. musicToggle gets 0 when switched
				// off and 1 when switched on.
				if (GameGlobals.musicEnabled) {
					GameGlobals.musicEnabled = false;
					GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.musicKey, false);
					ResourceManager.getInstance().stopMenuMusic();
					scene.musicToggle.c(0);
				} else {
					GameGlobals.musicEnabled = true;
					GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.musicKey, true);
					ResourceManager.getInstance().playMenuMusic();
					scene.musicToggle.c(1);
				}

				// A single commit after either branch persists whichever value was put.
				GameGlobals.preferencesEditor.commit();

				break;
			default :
				break;
		}
		// Returns true for every event, including the ones the switch ignores.
		return true;
	}
}
