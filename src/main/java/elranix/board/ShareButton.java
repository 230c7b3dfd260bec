/*
 * LevelMapScene button. On event code 1 it posts ShareScoreRunnable to the UI thread when
 * sessionActive is set, and otherwise shows a toast asking the player to log in. Code 0 only
 * passes 1.03 to e.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.scene.GameGlobals;

class ShareButton extends org.andengine.c.d.a_2 {
  final LevelMapScene owner;

  ShareButton(LevelMapScene pInstanceRef, float pX, float pY,
      org.andengine.opengl.c.d.c pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    owner = pInstanceRef;
  }

  @Override
  public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    switch (pSceneTouchEvent.e()) {
      case 0:
        e(1.03f);
        break;
      case 1:
        e(1.0f);
        if (GameGlobals.sessionActive) GameActivity.getInstance().runOnUiThread(
            new ShareScoreRunnable(this));
        else GameActivity.getInstance().showToast("Please, Login before share.");
        break;
    }
    return true;
  }
}
