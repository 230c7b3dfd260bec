package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.ads.ResourceManager;

/**
 * Settings button that flips GameGlobals.soundEnabled and the value stored under soundKey. No
 * audio is started or stopped here.
 */
class SoundToggleListener extends org.andengine.c.d.a_2 {
	final SettingsScene scene;

	SoundToggleListener(SettingsScene settingsScene, float x, float y, org.andengine.opengl.c.d.c textureRegion,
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

				// The icon updated here is scene.soundToggle, which gets 2 when switched off and 3
				// when switched on.
				if (GameGlobals.soundEnabled) {
					GameGlobals.soundEnabled = false;
					GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.soundKey, false);
					scene.soundToggle.c(2);
				} else {
					GameGlobals.soundEnabled = true;
					GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.soundKey, true);
					scene.soundToggle.c(3);
				}

				// One commit after either branch persists the new value.
				GameGlobals.preferencesEditor.commit();
				break;
			default :
				break;
		}
		return true;
	}
}
