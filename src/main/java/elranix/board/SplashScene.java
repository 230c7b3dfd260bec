/*
 * Menu overlay made of a full-screen background and a sprite centred from menuSprite7's size. The
 * constructor fills xMoveSeries from xPositionsShown, attaches showModifier and sets
 * menuScene.ready. Each g call checks menuScene.won. When won is set, g refills yMoveSeries,
 * attaches hideModifier and hands this scene a SplashTransitionAction; that action clears ready
 * and calls scheduleNext once hideModifier.d() is true.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

/**
 * Splash overlay for MenuScene. The logo slides in when built, and slides out when
 * menuScene.won is set.
 */
public class SplashScene extends org.andengine.c.a_2 {
    final float unsetValue = -1.0F;
    /**
     * Same four-slot layout as ExitConfirmScene's arrays, with 227 in place of 305.5.
     */
    final float[] xPositionsShown = new float[]{-200.0F, 227.0F, 227.0F, 227.0F};
    final float[] yPositionsShown = new float[]{227.0F, -350.0F, -350.0F, -350.0F};
    final float[] xPositionsHidden = new float[]{-200, 150, 150, 150};
    final float[] yPositionsHidden = new float[]{150, -350, -350, -350};
    final float fadeInDuration = 1.0F;
    final float fadeOutDuration = 0.5F;
    private org.andengine.c.a.b xMoveModifier;
    private org.andengine.c.a.c yMoveSeries;
    private org.andengine.c.a.b yMoveModifier;
    org.andengine.c.a.p showModifier;
    org.andengine.c.a.p hideModifier;
    MenuScene owner;
    private org.andengine.c.d.e background;
    private org.andengine.c.d.e logo;
    /**
     * Although it is declared last, this field is initialized before the constructor body runs, so
     * it already exists when xMoveModifier wraps it.
     */
    private org.andengine.c.a.c xMoveSeries = new org.andengine.c.a.c(xPositionsShown.length, unsetValue);

    public SplashScene(MenuScene menu) {
        this.xMoveModifier = new org.andengine.c.a.b(fadeInDuration, xMoveSeries);
        // Both series have four slots, taken from xPositionsShown.length, each starting at
        // unsetValue -1.
        this.yMoveSeries = new org.andengine.c.a.c(xPositionsShown.length, unsetValue);

        this.yMoveModifier = new org.andengine.c.a.b(fadeOutDuration, yMoveSeries);
        this.showModifier = new org.andengine.c.a.p(xMoveModifier);
        this.hideModifier = new org.andengine.c.a.p(yMoveModifier);

        owner = menu;
        background = new org.andengine.c.d.e(-2.0F, -2.0F, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
        background.h(GameGlobals.screenWidth + 4);
        background.i(GameGlobals.screenHeight + 4);
        // Centring arithmetic: with a 480 by 800 screen and menuSprite7 giving b() 200 and c()
        // 100, the sprite lands at 140, 350.
        this.logo = new org.andengine.c.d.e(GameGlobals.screenWidth / 2 - ResourceManager.getInstance().menuSprite7.b() / 2.0F, GameGlobals.screenHeight / 2 - ResourceManager.getInstance().menuSprite7.c() / 2.0F,
                ResourceManager.getInstance().menuSprite7, ResourceManager.getInstance().bufferManager);
        for (int i = 0; i < xPositionsShown.length; i++) {
            xMoveSeries.a(i, this.logo.h(), xPositionsShown[i]);
        }
        logo.a(showModifier);
        // Set true here, and cleared by SplashTransitionAction once the slide-out completes; while it
        // is set, back on the menu sets menuScene.won to slide the logo out.
        menu.menuScene.ready = true;

        b(background);
        b(logo);
    }

    @Override
    protected void g(float pSecondsElapsed) {
        super.g(pSecondsElapsed);
        // Slide the logo out once the menu asks for the splash to close
        if (owner.menuScene.won) {
            // Cleared first, so later g calls skip this block until won is set again.
            this.owner.menuScene.won = false;
            for (int i = 0; i < yPositionsShown.length; i++) {
                // This path uses yPositionsShown (227, -350, -350, -350), each value paired with
                // logo.h().
                yMoveSeries.a(i, logo.h(), yPositionsShown[i]);
            }
            logo.a(hideModifier);
            a(new SplashTransitionAction(this));
        }
    }

    /**
     * Passes a new TimerFinishHandler to engine.a; SplashTransitionAction calls this.
     */
    public void scheduleNext() {
        ResourceManager.getInstance().engine.a(new TimerFinishHandler(this));
    }
}
