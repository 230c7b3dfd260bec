/*
 * Engine callback. When c fires, it runs m on its FriendScoreScene, then passes that scene's
 * playButton and closeButton to the loading scene's b.
 */
package elranix.board;

import elranix.gs.ads.LevelManager;

class SceneCloseCallback implements org.andengine.b.b.c {
  final FriendScoreScene owner;

  SceneCloseCallback(FriendScoreScene group) {
    owner = group;
  }

  @Override
  public void c(float pSecondsElapsed) {
    owner.m();
    LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.playButton);
    LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) owner.closeButton);
  }
}
