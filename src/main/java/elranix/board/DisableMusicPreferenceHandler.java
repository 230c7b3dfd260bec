/*
 * Sets scene.paused, clears ResourceManager's tutorialPending flag, stores false under
 * PreferenceKeys.helpKey through GameGlobals.preferencesEditor, and commits that edit.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class DisableMusicPreferenceHandler implements a_2 {

	final BoardScene scene;
	DisableMusicPreferenceHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void a(b timerEvent) {
		scene.paused = true;
		ResourceManager.getInstance().tutorialPending = false;
		GameGlobals.preferencesEditor.putBoolean(PreferenceKeys.helpKey, false);
		GameGlobals.preferencesEditor.commit();
	}

}
