/*
 * LevelMapScene button. On event code 1 it plays the button sound, sets scoreSendRequested on
 * ResourceManager and raises the host's pendingMove flag, leaving the host to act on both. Code 0
 * passes 1.03 to e, and the handler returns true for every code.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class StartNewGameButton extends org.andengine.c.d.a_2 {
  final LevelMapScene owner;

  StartNewGameButton(LevelMapScene pInstanceRef, float pX, float pY,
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
        // The request flag is set before pendingMove, so whatever reacts to pendingMove already
        // sees scoreSendRequested as true.
        ResourceManager.getInstance().scoreSendRequested = true;
        owner.host.pendingMove = true;
        break;
    }
    return true;
  }
}
