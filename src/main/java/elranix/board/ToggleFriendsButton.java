package elranix.board;

import elranix.gs.ads.ResourceManager;

class ToggleFriendsButton extends org.andengine.c.d.a_2 {
  final MenuScene owner;

  ToggleFriendsButton(MenuScene pInstanceRef, float pX, float pY,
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
        ResourceManager.getInstance().playButtonSound();
        e(1.03f);
        break;
      case 1:
        e(1.0f);
        // menuScene.lost tracks whether settingsScene is attached. When false, a new scene is
        // built at y() - 235 and attached; when true, its buttons are detached before the scene
        // itself.
        if (!owner.menuScene.lost) {
          owner.menuScene.lost = true;
          if (owner.settingsScene != null) owner.settingsScene = null;
          owner.settingsScene = new SettingsScene(owner.menuScene, x(), y() - 235.0f);
          b(owner.settingsScene);
        } else {
          owner.menuScene.lost = false;
          owner.settingsScene.detachButtons();
          c(owner.settingsScene);
        }
        break;
    }
    return true;
  }
}
