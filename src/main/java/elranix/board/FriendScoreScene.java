/*
 * Builds a friend-selection panel. It has an overlay sprite at (-2, -2), a panel centred from the
 * challengeBackground region's sizes, and one cell per friend, two cells per row. Each cell gets
 * three children: a text holding the first word of the friend's looked-up name, an avatar built
 * from a downloaded bitmap when that works, and a LevelItemButton check kept in friendChecks.
 * StartLevelButton later reads friendChecks. It and CloseSceneButton both end the scene through
 * closeScene, which hands a SceneCloseCallback to the engine.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import org.andengine.c.e.b_2;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.FlagSprite;

/**
 * Modal two-column grid with one cell per entry of friendIds, each holding a name, an optional
 * avatar and a check item, plus play and close buttons on the panel.
 */
public class FriendScoreScene extends org.andengine.c.a_2 {

  private org.andengine.c.d.e panel;
  private org.andengine.c.d.e overlay;
  public org.andengine.c.d.e playButton;
  public org.andengine.c.d.e closeButton;

  /**
   * One check per cell, indexed like friendIds; StartLevelButton reads getEnabled on each entry to
   * build the list it sends.
   */
  public FlagSprite[] friendChecks;

  /**
   * A later cell's position comes from the cell two slots earlier in the same column, so the
   * entries must be filled in index order.
   */
  private org.andengine.c.d.e[] itemFrames;
  private b_2[] nameTexts;

  /**
   * An entry stays null when the download or texture creation for that cell throws.
   */
  private org.andengine.c.d.e[] avatars;

  /**
   * pFriendCount must not exceed friendIds.size(), because elementAt(i) is read for every cell
   * and throws past the end. A count of 0 still builds the overlay, the panel and both buttons.
   */
  public FriendScoreScene(int pFriendCount) {
    int i;
    friendChecks = new FlagSprite[pFriendCount];
    itemFrames = new org.andengine.c.d.e[pFriendCount];
    avatars = new org.andengine.c.d.e[pFriendCount];
    nameTexts = new b_2[pFriendCount];

    // The -2 offset and the +4 sizes go together: on a 480 by 800 screen, h gets 484 and i gets
    // 804.
    overlay = new org.andengine.c.d.e(
        -2.0f,
        -2.0f,
        ResourceManager.getInstance().actionSprite14,
        ResourceManager.getInstance().bufferManager);
    overlay.h(GameGlobals.screenWidth + 4);
    overlay.i(GameGlobals.screenHeight + 4);

    // calculate start position so the scene is placed onto the center of the
    // screen always
    final float xPos = GameGlobals.screenWidth / 2
        - ResourceManager.getInstance().challengeBackground.b() / 2;
    final float yPos = GameGlobals.screenHeight / 2
        - ResourceManager.getInstance().challengeBackground.c() / 2;

    panel =
        new org.andengine.c.d.e(
            xPos,
            yPos,
            ResourceManager.getInstance().challengeBackground,
            ResourceManager.getInstance().bufferManager);

    // pX is half of panel.x() less half of btnAskTexture's b(); pY is panel.y() less 110.
    final float pX =
        panel.x()
            / 2
            - ResourceManager.getInstance().btnAskTexture.b() / 2;
    final float pY = panel.y() - (100 + 10);
    // pFriendCount is handed on here, and StartLevelButton uses it as the number of friendChecks to
    // report.
    playButton =
        new StartLevelButton(
            this,
            pX,
            pY,
            ResourceManager.getInstance().btnAskTexture,
            ResourceManager.getInstance().bufferManager,
            pFriendCount);
    panel.b(playButton);

    // extraSpace 25 is used twice: pX1 subtracts it and actionSprite7's b() from panel.x(), and
    // pY1 is 20 + 25 = 45.
    final float extraSpace = 25;
    final float pX1 =
        panel.x() - ResourceManager.getInstance().actionSprite7.b()
            - extraSpace;
    final float pY1 = 20 + extraSpace;
    closeButton =
        new CloseSceneButton(
            this,
            pX1,
            pY1,
            ResourceManager.getInstance().actionSprite7,
            ResourceManager.getInstance().bufferManager);

    for (i = 0; i < pFriendCount; i++) {

      final float padLeft = 5;
      final float padTop = 50;
      // Even indices form the left column and odd indices the right. Indices 0 and 1 start at
      // panel.i() + 50, and each later cell is placed from cell i - 2, so row k holds indices 2k
      // and 2k + 1.
      if (i % 2 == 0) {
        if (i == 0) {
          // Left column x is half of panel.x() less the cell region's b() and the 5 pad. For
          // example, with panel.x() 400 and b() 180 it is 200 - 180 - 5 = 15.
          final float pX2 =
              panel.x()
                  / 2
                  - ResourceManager.getInstance().imgMFSCellTexture.b()
                  - padLeft;
          final float pY2 = panel.i() + padTop;
          itemFrames[i] =
              new org.andengine.c.d.e(
                  pX2,
                  pY2,
                  ResourceManager.getInstance().imgMFSCellTexture,
                  ResourceManager.getInstance().bufferManager);
        } else {
          final float pX2 =
              panel.x()
                  / 2
                  - ResourceManager.getInstance().imgMFSCellTexture.b()
                  - padLeft;
          // Adds i() and y() of the cell two back and subtracts 2; a previous cell at i() 50 with
          // y() 100 gives 148.
          final float pY2 = itemFrames[i - 2].i() + itemFrames[i - 2].y() - 2;
          itemFrames[i] =
              new org.andengine.c.d.e(
                  pX2,
                  pY2,
                  ResourceManager.getInstance().imgMFSCellTexture,
                  ResourceManager.getInstance().bufferManager);
        }
      } else {
        if (i == 1) {
          // Right column x is half of panel.x() plus 5, which is 205 when panel.x() is 400.
          final float pX2 = panel.x() / 2 + padLeft;
          final float pY2 = panel.i() + padTop;
          itemFrames[i] =
              new org.andengine.c.d.e(
                  pX2,
                  pY2,
                  ResourceManager.getInstance().imgMFSCellTexture,
                  ResourceManager.getInstance().bufferManager);
        } else {
          final float pX2 = panel.x() / 2 + padLeft;
          final float pY2 = itemFrames[i - 2].i() + itemFrames[i - 2].y() - 2;
          itemFrames[i] =
              new org.andengine.c.d.e(
                  pX2,
                  pY2,
                  ResourceManager.getInstance().imgMFSCellTexture,
                  ResourceManager.getInstance().bufferManager);
        }
      }

      // The check's x is fixed at 20. Its y is half the cell's y() less half of
      // checkTiledTexture's c(). The trailing true is passed as pEnabled.
      final float cx = itemFrames[i].y() / 2;
      final float pX3 = 20;
      final float pY3 = cx - ResourceManager.getInstance().checkTiledTexture.c() / 2;
      friendChecks[i] =
          new LevelItemButton(
              this,
              pX3,
              pY3,
              ResourceManager.getInstance().checkTiledTexture,
              ResourceManager.getInstance().bufferManager,
              true);
      // The text sits at (60, -30) and shows the name only up to its first space. A name without a
      // space is shown whole, and a name starting with a space yields an empty string.
      nameTexts[i] =
          new b_2(
              60,
              -30,
              ResourceManager.getInstance().fontRequire,
              GameActivity
                  .getInstance()
                  .getFacebookName((String) GameActivity.getInstance().friendIds.elementAt(i))
                  .split(" ")[0],
              ResourceManager.getInstance().bufferManager);
      itemFrames[i].b(nameTexts[i]);

      // The avatar is downloaded inside this constructor using the id from friendIds. Any
      // exception leaves avatars[i] null, and the cell is then built without a picture.
      try {
        // The avatar x is the cell's x() less 64, and its y is half the cell's y() less 25. The
        // bitmap address is pictureUrl followed by the friend id and a fixed picture suffix, and
        // createTexture is given 50 by 50.
        final float pX3x = itemFrames[i].x() - 64;
        final float pY3x = itemFrames[i].y() / 2 - 50 / 2;
        avatars[i] =
            new org.andengine.c.d.e(
                pX3x,
                pY3x,
                ResourceManager
                    .getInstance()
                    .createTexture(
                        ResourceManager
                            .downloadBitmap(GameGlobals.pictureUrl
                                + (String) GameActivity.getInstance().friendIds.elementAt(i)
                                + "/picture?type=normal"),
                        50,
                        50),
                ResourceManager.getInstance().bufferManager);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // Only an avatar that was created is passed to b, so a null entry is never added.
      if (avatars[i] != null) {
        itemFrames[i].b(avatars[i]);
      }

      // Children go on in this order: name, avatar, check. The cell itself is passed to panel only
      // after that.
      itemFrames[i].b(friendChecks[i]);

      panel.b(itemFrames[i]);
    }

    // closeButton is added to panel after every cell, while playButton was added before them. The
    // overlay goes to this scene before the panel.
    panel.b(closeButton);

    b(overlay);
    b(panel);
  }

  // ///////////////////////////////////////////////////////////////////////////
  // Methods
  // ///////////////////////////////////////////////////////////////////////////

  public void closeScene() {
    // Closing is deferred: a SceneCloseCallback wrapping this scene goes to the engine's a method.
    // Its c callback later runs m and passes playButton and closeButton to the loading scene's b.
    ResourceManager.getInstance().engine.a(
        new SceneCloseCallback(this));
  }
}
