/*
 * LevelMapScene button that moves to the next map on event code 1. It increments currentMapIndex,
 * saves the value under "rCurrMap", calls m on the scene, passes its five buttons to the host's b,
 * and sets pendingOver.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

class NextMapButton extends org.andengine.c.d.a_2 {
  final LevelMapScene owner;

  NextMapButton(LevelMapScene pInstanceRef, float pX, float pY,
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
        ResourceManager.getInstance().playButtonSound();
        // The index rises with no bound checked here. It is committed at once, so the saved value
        // matches memory before the host acts on pendingOver.
        ResourceManager.getInstance().currentMapIndex++;
        GameGlobals.preferencesEditor.putInt("rCurrMap",
            ResourceManager.getInstance().currentMapIndex);
        GameGlobals.preferencesEditor.commit();
        owner.m();
        owner.host.b((org.andengine.c.b.d) owner.continueButton);
        owner.host.b((org.andengine.c.b.d) owner.sendScoreButton);
        owner.host.b((org.andengine.c.b.d) owner.nextLevelButton);
        owner.host.b((org.andengine.c.b.d) owner.shareButton);
        owner.host.b((org.andengine.c.b.d) owner.nextMapButton);
        owner.host.pendingOver = true;
        break;
    }
    return true;
  }
}
