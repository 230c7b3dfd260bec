/*
 * Lays out the level-complete view for a GameScene: a background sized from the screen, a panel
 * centred from actionSprite21's sizes, and a level badge showing currentMapIndex + 1. Three tiled
 * buttons sit in a row from left to right. The constructor stores owner and calls buildLayout,
 * which first posts ShowAdRunnable to the UI thread. LifeClaimButton and LifeRefillButton read
 * owner and the three button fields, so those fields stay package-visible.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import org.andengine.c.e.b_2;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

public class LevelCompleteScene extends org.andengine.c.a_2 {

  private org.andengine.c.d.e background;
  private org.andengine.c.d.e panel;

  private org.andengine.c.d.e levelLabel;
  public b_2 levelText;

  public org.andengine.c.d.a_2 claimButton;
  public org.andengine.c.d.a_2 refillButton;
  public org.andengine.c.d.a_2 menuButton;

  /**
   * The GameScene the life buttons use to reach activity and to set pendingRebuild or pendingOver.
   */
  elranix.gs.scene2.GameScene owner;

  public LevelCompleteScene(elranix.gs.scene2.GameScene pInstanceRef) {
    super();
    owner = pInstanceRef;
    buildLayout();
  }

  // ///////////////////////////////////////////////////////////////////////////
  // Methods
  // ///////////////////////////////////////////////////////////////////////////

  private void buildLayout() {
    // The ad request is posted before any sprite is built, and the layout does not wait for it.
    GameActivity.getInstance().runOnUiThread(new ShowAdRunnable(this));

    background =
        new org.andengine.c.d.e(
            0,
            0,
            ResourceManager.getInstance().actionSprite14,
            ResourceManager.getInstance().bufferManager);
    background.h(elranix.gs.scene.GameGlobals.screenWidth);
    background.i(elranix.gs.scene.GameGlobals.screenHeight);

    // calculate start position so the scene is placed onto the center of the
    // screen always
    float pX =
        elranix.gs.scene.GameGlobals.screenWidth / 2
            - ResourceManager.getInstance().actionSprite21.b() / 2;
    float pY =
        elranix.gs.scene.GameGlobals.screenHeight / 2
            - ResourceManager.getInstance().actionSprite21.c() / 2;
    panel =
        new org.andengine.c.d.e(
            pX,
            pY,
            ResourceManager.getInstance().actionSprite21,
            ResourceManager.getInstance().bufferManager);
    levelLabel =
        new org.andengine.c.d.e(
            0,
            25,
            ResourceManager.getInstance().levelBackground,
            ResourceManager.getInstance().bufferManager);
    // The shown number is one-based: currentMapIndex 0 yields "1".
    String levelNum =
        Integer.toString(ResourceManager.getInstance().currentMapIndex + 1);
    levelText =
        new b_2(
            levelLabel.x() + 5,
            -10,
            ResourceManager.getInstance().fontLevel,
            levelNum,
            ResourceManager.getInstance().bufferManager);
    levelLabel.b(levelText);
    float levelX = levelLabel.x();
    float textX = levelText.x();
    // Each value is halved; with panel.x() 400, levelLabel.x() 120 and levelText.x() 30, the
    // result is 200 - 60 - 15 = 125.
    levelLabel.a(panel.x() / 2 - levelX / 2 - textX / 2);
    panel.b(levelLabel);

    float padding = 15;
    float padding2 = 60;
    // The row starts at panel.h() + 60 and at panel.i() plus three quarters of panel.y(). Each
    // next button's x is the previous button's h() + x() + 15, and all three share the first
    // button's i().
    float pX1 = panel.h() + padding2;
    float pY1 = panel.i() + 3 * panel.y() / 4;
    claimButton =
        new LifeClaimButton(
            this,
            pX1,
            pY1,
            ResourceManager.getInstance().actionTile6,
            ResourceManager.getInstance().bufferManager);
    // The values 9, 2 and 8 are passed to c on the claim, refill and menu buttons, which all use
    // the same actionTile6 region.
    claimButton.c(9);
    float cax = claimButton.h();
    float cax1 = claimButton.x();
    float pX2 = cax + cax1 + padding;
    float pY2 = claimButton.i();
    refillButton =
        new LifeRefillButton(
            this,
            pX2,
            pY2,
            ResourceManager.getInstance().actionTile6,
            ResourceManager.getInstance().bufferManager);
    refillButton.c(2);
    float refx = refillButton.h();
    float refx1 = refillButton.x();
    float pX3 = refx + refx1 + padding;
    float pY3 = refillButton.i();
    menuButton =
        new org.andengine.c.d.a_2(
            pX3,
            pY3,
            ResourceManager.getInstance().actionTile6,
            ResourceManager.getInstance().bufferManager);
    menuButton.c(8);

    // This runs only with sessionActive set and a network available. Panel and claimButton then
    // get their i() less 70 through b, refill and menu take claimButton's new i(), and mapCount
    // becomes 2. Otherwise mapCount keeps whatever value it had.
    if (GameGlobals.sessionActive
        && elranix.gs.scene.GameGlobals.isNetworkAvailable(GameActivity.getInstance())) {
      panel.b(panel.i() - 70);
      claimButton.b(claimButton.i() - 70);
      refillButton.b(claimButton.i());
      menuButton.b(claimButton.i());
      ResourceManager.getInstance().mapCount = 2;
    }

    // Background is added first and the buttons last. Each is added directly to this scene rather
    // than to panel.
    b(background);
    b(panel);
    b(claimButton);
    b(refillButton);
    b(menuButton);
  }
}
