/*
 * Menu button. On event code 0 it plays the button sound and passes 1.03 to e. On code 1 it
 * restores 1.0 and reports SceneIds.HELP_BUTTON to the menu scene's listener. It returns true for
 * every code.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.SceneIds;

class MapSelectButton extends org.andengine.c.d.e {
  final MenuScene owner;

  MapSelectButton(MenuScene pInstanceRef, float pX, float pY,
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
        owner.listener.receive(SceneIds.HELP_BUTTON);
        break;
    }
    return true;
  }
}
