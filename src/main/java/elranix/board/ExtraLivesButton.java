package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class ExtraLivesButton extends org.andengine.c.d.a_2 {


  final PageFlipButton flipButton;

  ExtraLivesButton(final PageFlipButton pageFlipButton, float x, float y, org.andengine.opengl.c.d.c textureRegion, org.andengine.opengl.d.e vertexBufferManager) {

    super(x, y, textureRegion, vertexBufferManager);
    flipButton = pageFlipButton;
  }


  @Override
  public boolean a(org.andengine.input.a.a_2 event, float x, float y) {



		switch (event.e()) {
			case 0: // touch down
				ResourceManager.getInstance().playButtonSound();
				e(1.03f);
				break;
			case 1: // touch up
				e(1.0f);
				// Assigns 5 rather than adding it, so 2 becomes 5 and so does 7. Also resets
				// minutesToNextLife to 0 and commits the count under turnKey.
				if (GameGlobals.sessionActive) {
					GameGlobals.lives = 5;
					GameGlobals.minutesToNextLife = 0;
					GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey, GameGlobals.lives);
					GameGlobals.preferencesEditor.commit();
					GameActivity.getInstance().showToast("Add 5 lives");
					LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this);
				} else {
					flipButton.dialog.level.board.loginRequested = true;
					LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) this);
					ResourceManager.getInstance().isMapLoaded = true;
				}
				// Reached from both branches, so the dialog closes either way and the map answers again.
				flipButton.dialog.level.board.attachToScene();
				flipButton.dialog.close();
		}
		return false;

  }

}
