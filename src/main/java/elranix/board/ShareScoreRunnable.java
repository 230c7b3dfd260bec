package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

class ShareScoreRunnable implements Runnable {
  final ShareButton owner;

  ShareScoreRunnable(ShareButton pInstanceRef) {
    owner = pInstanceRef;
  }

  @Override
  public void run() {
    // The level shown is currentMapIndex + 1, so index 0 reads as level 1. The score text is
    // host.score as it stands when run() executes.
    GameActivity.getInstance().postWall(
        "Fuits mania - amazing game, Let's adventure to the new land with Toca!",
        GameGlobals.player.name + " pass level "
            + (ResourceManager.getInstance().currentMapIndex + 1)
            + " with socre " + owner.owner.host.score);
  }
}
