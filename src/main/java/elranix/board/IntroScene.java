/*
 * Assembles a scene from 33 org.andengine.c.d.a_2 fields, each built at fixed coordinates from a
 * ResourceManager region and the shared bufferManager, and passes every one to b in the
 * constructor. Some x positions are computed from objects built earlier, so construction order
 * matters. On each g call it reads the clock, and when more than 2000 ms have passed since the
 * last switch it gives five of the objects (flagSprite, kiteSprite, bushLeft, mushroomMiddle,
 * cactusSprite) a six-entry sequence with false. Afterwards it checks those same five with D and
 * passes the four-entry sequence with true to any where D returns false. Two long fields hold the
 * clock readings that drive this timer.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;

public class IntroScene extends org.andengine.c.a_2 {


  /**
   * This is built in a field initializer, which runs before the constructor body, so cloudTop can
   * read its h() and x(). ResourceManager must already hold actionTile4 when an IntroScene is
   * created.
   */
  private org.andengine.c.d.a_2 titleBanner = new org.andengine.c.d.a_2(
    301.0f, 673.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile4, elranix.gs.ads.ResourceManager.getInstance().bufferManager
  );
  private org.andengine.c.d.a_2 cloudTop;
  private org.andengine.c.d.a_2 cloudLeft;
  private org.andengine.c.d.a_2 cloudRight;
  private org.andengine.c.d.a_2 cloudCenter;
  private org.andengine.c.d.a_2 sunSprite;
  private org.andengine.c.d.a_2 birdSprite;
  private org.andengine.c.d.a_2 flagSprite;
  private org.andengine.c.d.a_2 kiteSprite;
  /**
   * Clock reading in milliseconds from the latest g call; the 2000 ms test compares it against
   * lastAnimationTime.
   */
  private long lastFrameTime;
  /**
   * Time of the last switch to the six-entry sequence; the first switch comes only on a g call
   * more than 2000 ms after construction.
   */
  private long lastAnimationTime;
  private org.andengine.c.d.a_2 treeSprite;
  private org.andengine.c.d.a_2 balloonSprite;
  private org.andengine.c.d.a_2 signSprite;
  private org.andengine.c.d.a_2 bushLeft;
  private org.andengine.c.d.a_2 bushMiddle;
  private org.andengine.c.d.a_2 bushRight;
  private org.andengine.c.d.a_2 mushroomLeft;
  private org.andengine.c.d.a_2 mushroomMiddle;
  private org.andengine.c.d.a_2 mushroomRight;
  private org.andengine.c.d.a_2 cactusSprite;
  private org.andengine.c.d.a_2 rockLeft;
  private org.andengine.c.d.a_2 rockMiddle;
  private org.andengine.c.d.a_2 rockRight;
  private org.andengine.c.d.a_2 fenceSprite;
  private org.andengine.c.d.a_2 fenceRight;
  private org.andengine.c.d.a_2 pondSprite;
  private org.andengine.c.d.a_2 duckSprite;
  private org.andengine.c.d.a_2 fishSprite;
  private org.andengine.c.d.a_2 lampLeft;
  private org.andengine.c.d.a_2 lampMiddle;
  private org.andengine.c.d.a_2 lampRight;
  private org.andengine.c.d.a_2 tallTreeBase;
  private org.andengine.c.d.a_2 tallTreeRight;
  private org.andengine.c.d.a_2 tallTreeTop;


  public IntroScene() {

    // Most single-value calls to a pass 100; signSprite, fenceRight and lampRight pass 200,
    // fishSprite 160, and lampLeft and lampMiddle 150.
    titleBanner.a(100l);

    // x is titleBanner's h() plus its x(): with h() 120 and x 301 this lands at 421. It reads
    // titleBanner, so it must stay after that field is built.
    cloudTop = new org.andengine.c.d.a_2(
      titleBanner.h() + titleBanner.x(), 687.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile3, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    cloudTop.a(100l);

    // cloudLeft anchors cloudRight and cloudCenter, which read its h() and x(), so it must be
    // built before them.
    cloudLeft = new org.andengine.c.d.a_2(
      44.0f, -756.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile4, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    cloudLeft.a(100l);

    cloudRight = new org.andengine.c.d.a_2(
      cloudLeft.h() + cloudLeft.x(), -756.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile3, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    cloudRight.a(100l);

    // Java precedence halves only x(): with x 44 the value is h() + 22, not (h() + 44) / 2.
    cloudCenter = new org.andengine.c.d.a_2(
      cloudLeft.h() + cloudLeft.x() / 2.0f, -786.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile3, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    cloudCenter.a(100l);

    sunSprite = new org.andengine.c.d.a_2(
      91.0f, -189.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile10, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    sunSprite.a(100l);

    birdSprite = new org.andengine.c.d.a_2(
      313.0f, -2410.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile10, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    birdSprite.a(100l);

    flagSprite = new org.andengine.c.d.a_2(
      397.0f, -30.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile30, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    // flagSprite gets the same four 100 values over indices 0 to 3 with true that g passes again
    // whenever D returns false for it.
    flagSprite.a(new long[]{100l, 100l, 100l, 100l}, new int[]{0, 1, 2, 3}, true);

    kiteSprite = new org.andengine.c.d.a_2(
      -5.0f, -6040.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile30, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    // c(true) is applied only to kiteSprite, balloonSprite, bushMiddle, bushRight, mushroomMiddle,
    // mushroomRight, cactusSprite, rockLeft, rockRight and fenceSprite; keep it when copying one
    // of these setups.
    kiteSprite.c(true);
    kiteSprite.a(new long[]{100l, 100l, 100l, 100l}, new int[]{0, 1, 2, 3}, true);

    // Both clock fields must be set before g first runs; left at their default 0, the difference
    // would exceed 2000 on the first call.
    lastAnimationTime = lastFrameTime = System.currentTimeMillis();

    treeSprite = new org.andengine.c.d.a_2(
      333.0f, -520.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile27, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    treeSprite.a(100l);

    balloonSprite = new org.andengine.c.d.a_2(
      0.0f, -2160.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile27, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    balloonSprite.c(true);
    balloonSprite.a(100l);

    // Half the screen width minus half of actionTile17.b(), shifted right by 15: with width 480
    // and b() 100 this gives 240 - 50 + 15 = 205. If screenWidth is an int, screenWidth / 2
    // truncates before the float arithmetic.
    signSprite = new org.andengine.c.d.a_2(
      GameGlobals.screenWidth / 2 - elranix.gs.ads.ResourceManager.getInstance().actionTile17.b() / 2.0f + 15.0f, -7190.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile17, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    signSprite.a(200l);

    // The three bush objects share actionTile2 and take the same three long arrays as the three
    // mushroom objects. In both trios c(true) is on the middle and right ones; only the
    // coordinates differ.
    bushLeft = new org.andengine.c.d.a_2(
      155.0f, -1438.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    // g only ever passes arrays of 100s to bushLeft, so these 210, 205, 210, 220 values are not
    // passed again after the first switch.
    bushLeft.a(new long[]{210l, 205l, 210l, 220l}, new int[]{0, 1, 2, 3}, true);

    bushMiddle = new org.andengine.c.d.a_2(
      158.0f, -1423.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    bushMiddle.a(new long[]{280l, 200l, 290l, 280l}, new int[]{0, 1, 2, 3}, true);
    bushMiddle.c(true);

    bushRight = new org.andengine.c.d.a_2(
      135.0f, -1428.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    bushRight.a(new long[]{400l, 200l, 400l, 400l}, new int[]{0, 1, 2, 3}, true);
    bushRight.c(true);

    mushroomLeft = new org.andengine.c.d.a_2(
      122.0f, -6831.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    mushroomLeft.a(new long[]{210l, 205l, 210l, 220l}, new int[]{0, 1, 2, 3}, true);

    mushroomMiddle = new org.andengine.c.d.a_2(
      132.0f, -6840.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    // mushroomMiddle is switched by g too, so after the first switch its 280, 200, 290, 280 values
    // are replaced by the four 100s and not restored.
    mushroomMiddle.a(new long[]{280l, 200l, 290l, 280l}, new int[]{0, 1, 2, 3}, true);
    mushroomMiddle.c(true);

    mushroomRight = new org.andengine.c.d.a_2(
      150.0f, -6832.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    mushroomRight.a(new long[]{400l, 200l, 400l, 400l}, new int[]{0, 1, 2, 3}, true);
    mushroomRight.c(true);

    // cactusSprite is one of the five objects g switches, so this 600, 200, 400, 800 array is not
    // passed again once g has passed its own arrays.
    cactusSprite = new org.andengine.c.d.a_2(
      270.0f, -2778.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile2, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    cactusSprite.a(new long[]{600l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);
    cactusSprite.c(true);

    rockLeft = new org.andengine.c.d.a_2(
      173.0f, -3084.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile12, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    rockLeft.c(true);
    rockLeft.a(new long[]{600l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    rockMiddle = new org.andengine.c.d.a_2(
      280.0f, -3054.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile12, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    rockMiddle.a(new long[]{200l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    rockRight = new org.andengine.c.d.a_2(
      353.0f, -3164.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile12, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    rockRight.c(true);
    rockRight.a(new long[]{400l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    fenceSprite = new org.andengine.c.d.a_2(
      80.0f, -4080.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile26, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    fenceSprite.c(true);
    fenceSprite.a(new long[]{400l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    fenceRight = new org.andengine.c.d.a_2(
      343.0f, -4198.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile26, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    fenceRight.a(200l);

    pondSprite = new org.andengine.c.d.a_2(
      272.0f, -4228.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile26, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    pondSprite.a(new long[]{400l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    duckSprite = new org.andengine.c.d.a_2(
      362.0f, -4768.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile28, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    duckSprite.a(new long[]{400l, 200l, 400l, 800l}, new int[]{0, 1, 2, 3}, true);

    fishSprite = new org.andengine.c.d.a_2(
      397.0f, -4743.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile28, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    fishSprite.a(160l);

    lampLeft = new org.andengine.c.d.a_2(
      275.0f, -5755.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile9, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    lampLeft.a(150l);

    lampMiddle = new org.andengine.c.d.a_2(
      325.0f, -5785.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile9, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    lampMiddle.a(150l);

    lampRight = new org.andengine.c.d.a_2(
      371.0f, -5765.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile9, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    lampRight.a(200l);

    // tallTreeBase, tallTreeRight and tallTreeTop repeat the cloudLeft trio: the same regions
    // (actionTile4, then actionTile3 twice) and the same h() + x() and h() + x() / 2 formulas, at
    // y -6246, -6256 and -6266.
    tallTreeBase = new org.andengine.c.d.a_2(
      286.0f, -6246.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile4, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );


    tallTreeBase.a(100l);

    tallTreeRight = new org.andengine.c.d.a_2(
      tallTreeBase.h() + tallTreeBase.x(), -6256.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile3, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    tallTreeRight.a(100l);

    // Again only x() is halved: with x 286 this is h() + 143.
    tallTreeTop = new org.andengine.c.d.a_2(
      tallTreeBase.h() + tallTreeBase.x() / 2.0f, -6266.0f, elranix.gs.ads.ResourceManager.getInstance().actionTile3, elranix.gs.ads.ResourceManager.getInstance().bufferManager
    );
    tallTreeTop.a(100l);

    // Each of the 33 object fields is passed to b exactly once. The order here differs from
    // construction order: kiteSprite is built early but passed near the end, and the mushrooms
    // come last. Reordering one list does not reorder the other.
    this.b(titleBanner);
    this.b(cloudTop);
    this.b(cloudLeft);
    this.b(cloudRight);
    this.b(cloudCenter);
    this.b(sunSprite);
    this.b(flagSprite);
    this.b(treeSprite);
    this.b(signSprite);
    this.b(bushLeft);
    this.b(bushMiddle);
    this.b(bushRight);
    this.b(balloonSprite);
    this.b(birdSprite);
    this.b(cactusSprite);
    this.b(rockLeft);
    this.b(rockMiddle);
    this.b(rockRight);
    this.b(fenceSprite);
    this.b(fenceRight);
    this.b(pondSprite);
    this.b(duckSprite);
    this.b(fishSprite);
    this.b(lampLeft);
    this.b(lampMiddle);
    this.b(lampRight);
    this.b(kiteSprite);
    this.b(tallTreeBase);
    this.b(tallTreeRight);
    this.b(tallTreeTop);
    this.b(mushroomLeft);
    this.b(mushroomMiddle);
    this.b(mushroomRight);

  }


  /**
   * Runs the superclass g first, then the timer logic. pSecondsElapsed is not used here; the
   * timing comes from System.currentTimeMillis instead.
   */
  @Override
  protected void g(float pSecondsElapsed) {
    super.g(pSecondsElapsed);

    lastFrameTime = System.currentTimeMillis();

    // every two seconds play the extra frames once, then fall back to the idle loop below
    if (lastFrameTime - lastAnimationTime > (long) 2000) {
      // Resetting here restarts the 2000 ms window from this call, so the spacing between switches
      // depends on when g is called. At about 16 ms per call, the test first passes somewhere
      // between 2001 and 2016 ms after the previous switch.
      lastAnimationTime = lastFrameTime;

      // Each of the five objects gets E and then the six-entry sequence over indices 4 to 9 with
      // false. The other 28 objects are never touched after construction.
      flagSprite.E();
      flagSprite.a(
        new long[]{100l, 100l, 100l, 100l, 100l, 100l}, new int[]{4, 5, 6, 7, 8, 9}, false
      );
      kiteSprite.E();
      kiteSprite.a(
        new long[]{100l, 100l, 100l, 100l, 100l, 100l}, new int[]{4, 5, 6, 7, 8, 9}, false
      );
      bushLeft.E();
      bushLeft.a(
        new long[]{100l, 100l, 100l, 100l, 100l, 100l}, new int[]{4, 5, 6, 7, 8, 9}, false
      );

      mushroomMiddle.E();
      mushroomMiddle.a(
        new long[]{100l, 100l, 100l, 100l, 100l, 100l}, new int[]{4, 5, 6, 7, 8, 9}, false
      );

      cactusSprite.E();
      cactusSprite.a(
        new long[]{100l, 100l, 100l, 100l, 100l, 100l}, new int[]{4, 5, 6, 7, 8, 9}, false
      );


    }


    // These checks run on every call, including the one that just made the switch, and cover the
    // same five objects. The restored arrays are the four 100 values over indices 0 to 3 with
    // true. For bushLeft, mushroomMiddle and cactusSprite these differ from their constructor
    // values.
    if (!flagSprite.D())
      flagSprite.a(
        (new long[]{100l, 100l, 100l, 100l}), new int[]{0, 1, 2, 3}, true
      );

    if (!kiteSprite.D())
      kiteSprite.a(
        (new long[]{100l, 100l, 100l, 100l}), new int[]{0, 1, 2, 3}, true
      );

    if (!bushLeft.D())
      bushLeft.a(
        (new long[]{100l, 100l, 100l, 100l}), new int[]{0, 1, 2, 3}, true
      );

    if (!mushroomMiddle.D())
      mushroomMiddle.a(
        (new long[]{100l, 100l, 100l, 100l}), new int[]{0, 1, 2, 3}, true
      );

    if (!cactusSprite.D())
      cactusSprite.a(
        (new long[]{100l, 100l, 100l, 100l}), new int[]{0, 1, 2, 3}, true
      );


  }
}
