/*
 * Button sprite that, on event code 1, clears friendScoresOpen on the shared ResourceManager and
 * asks its FriendScoreScene to close itself through closeScene; all other event codes are ignored.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;

class CloseSceneButton extends org.andengine.c.d.e {
  // ////////////////////////////////////////////////////////////////////////////
  // Fields
  // ///////////////////////////////////////////////////////////////////////////

  final FriendScoreScene owner;

  CloseSceneButton(FriendScoreScene pInstanceRef, float pX, float pY,
      org.andengine.opengl.c.d.b pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager) {

    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    owner = pInstanceRef;
  }

  // //////////////////////////////////////////////////////////////////////////
  // Methods
  // /////////////////////////////////////////////////////////////////////////

  @Override
  public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // Only code 1 acts, and the flag is cleared before closeScene is called. The handler returns
    // false for every code.
    switch (pSceneTouchEvent.e()) {
      case 1:
        ResourceManager.getInstance().friendScoresOpen = false;
        owner.closeScene();
        break;
    }

    return false;
  }
}
