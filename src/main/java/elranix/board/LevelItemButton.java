/*
 * Check sprite in a FriendScoreScene cell. Event code 0 plays the button sound and passes 1.03 to
 * e. Code 1 restores 1.0 and flips the enabled state, passing 1 to c when the check becomes
 * disabled and 0 when it becomes enabled.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.sprite.FlagSprite;

class LevelItemButton extends FlagSprite {
  final FriendScoreScene owner;

  LevelItemButton(FriendScoreScene group, float pX, float pY,
      org.andengine.opengl.c.d.c pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager, boolean pEnabled) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pEnabled);
    owner = group;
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
        if (getEnabled()) {
          setEnabled(false);
          c(1);
        } else {
          setEnabled(true);
          c(0);
        }
        break;
    }

    return true;
  }
}
