/*
 * Menu button that plays the button sound on event code 0. On code 1 it restores 1.0 and posts
 * OpenStoreRunnable through the activity's runOnUiThread, so the view intent starts on the UI
 * thread.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

class StoreLinkButton extends org.andengine.c.d.e {
  final MenuScene owner;

  StoreLinkButton(MenuScene pInstanceRef, float pX, float pY,
      org.andengine.opengl.c.d.b pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    owner = pInstanceRef;
  }

  @Override
  public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    switch (pSceneTouchEvent.e()) {
      case 0:
        ResourceManager.getInstance().playButtonSound();
        e(1.03f);
        break;
      case 1:
        e(1.0f);
        GameGlobals.gameActivity.runOnUiThread(new OpenStoreRunnable(this));
        break;
    }
    return true;
  }
}
