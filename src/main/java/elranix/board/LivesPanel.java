/*
 * HUD overlay built from a container sprite holding five icon sprites from heartTexture, plus a
 * text entity. The constructor reads GameGlobals.lives and minutesToNextLife once to set the icon
 * frames and the text, then caches both values in lastLives and lastMinutes. Each refreshLives
 * call rewrites the text from the globals. It resets icon frames only when lives differs from
 * lastLives.
 */
package elranix.board;

import org.andengine.c.e.b_2;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

/**
 * HUD strip with five heart icons and a text showing either "Full lives" or a minute count taken
 * from GameGlobals.minutesToNextLife.
 */
public class LivesPanel
        extends org.andengine.c.a_2 {
    /**
     * x is screenWidth/2 minus half of actionSprite20.b(). With a width of 480 and b() of 300 that
     * gives 90, at y 10.
     */
    private org.andengine.c.d.e container = new org.andengine.c.d.e(GameGlobals.screenWidth / 2 - ResourceManager.getInstance().actionSprite20.b() / 2.0F, 10.0F, ResourceManager.getInstance().actionSprite20, ResourceManager.getInstance().bufferManager);
    /**
     * Five is fixed, and every loop below also uses the literal 5. lives of exactly 5 counts
     * as full.
     */
    private org.andengine.c.d.a_2[] lifeIcons = new org.andengine.c.d.a_2[5];
    /**
     * Last minute value written into the text; refreshLives copies GameGlobals.minutesToNextLife
     * into it on every call.
     */
    private int lastMinutes;
    private b_2 timerText;
    /**
     * Lives value the icon frames were last set from; refreshLives compares against it before
     * touching any frame.
     */
    private int lastLives;

    public LivesPanel() {
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                // The first icon sits at x 15, with y equal to half the container's y() minus half
                // the texture's c().
                this.lifeIcons[i] = new org.andengine.c.d.a_2(15.0F, this.container.y() / 2.0F - ResourceManager.getInstance().heartTexture.c() / 2.0F, ResourceManager.getInstance().heartTexture,
                        ResourceManager.getInstance().bufferManager);
            } else {
                // Each later icon is chained off the previous one: x is its h() plus x() plus a 5
                // gap, and y is the same i(). If the previous icon gives 20 and 15, the next
                // starts at 40.
                this.lifeIcons[i] = new org.andengine.c.d.a_2(this.lifeIcons[(i - 1)].h() + this.lifeIcons[(i - 1)].x() + 5.0F, this.lifeIcons[(i - 1)].i(), ResourceManager.getInstance().heartTexture,
                        ResourceManager.getInstance().bufferManager);
            }
        }
        // lastMinutes is read from minutesToNextLife, not from a timer.
        this.lastMinutes = GameGlobals.minutesToNextLife;
        timerText = new b_2(container.h() - 25.0F, container.i(),
                ResourceManager.getInstance().fontFriend,
                "Get new lives in " + this.lastMinutes + " minutes", 50, ResourceManager.getInstance().bufferManager);

        this.lastLives = GameGlobals.lives;
        // With exactly 5 lives, the text is repositioned to container.h() plus half of
        // container.x() minus half its own x(). Otherwise it keeps the container.h() - 25 set
        // above.
        if (GameGlobals.lives == 5) {
            this.timerText.a("Full lives");
            this.timerText.a(this.container.h() + this.container.x() / 2.0F - this.timerText.x() / 2.0F);
        }
        // The first GameGlobals.lives hearts get 0 and the rest get 1. For example, lives 3 gives
        // 0,0,0,1,1.
        for (int i = 0; i < 5; i++) {
            // Lives above 5 set every icon to frame 0 but still show the minutes text, since only
            // exactly 5 counts as full. Zero or negative lives set every icon to frame 1.
            if (i < GameGlobals.lives) {
                this.lifeIcons[i].c(0);
            } else {
                this.lifeIcons[i].c(1);
            }
            this.container.b(this.lifeIcons[i]);
        }
        // Icons are children of container; container and then text are added to this panel.
        b(this.container);
        b(this.timerText);
    }

    /**
     * Either branch copies minutesToNextLife into lastMinutes. It then writes "Full lives" when
     * lives is 5, or otherwise the minutes message at container.h() - 25.
     */
    public void refreshLives(float pSecondsElapsed) {
        if (this.lastMinutes > GameGlobals.minutesToNextLife) {
            this.lastMinutes = GameGlobals.minutesToNextLife;
            if (GameGlobals.lives == 5) {
                this.timerText.a("Full lives");
                this.timerText.a(this.container.h() + this.container.x() / 2.0F - this.timerText.x() / 2.0F);
            } else {
                this.timerText.a("Get new lives in " + this.lastMinutes + " minutes");
                this.timerText.a(this.container.h() - 25.0F);
            }
        } else {
            this.lastMinutes = GameGlobals.minutesToNextLife;
            if (GameGlobals.lives == 5) {
                this.timerText.a("Full lives");
                this.timerText.a(this.container.h() + this.container.x() / 2.0F - this.timerText.x() / 2.0F);
            } else {
                this.timerText.a("Get new lives in " + this.lastMinutes + " minutes");
                this.timerText.a(this.container.h() - 25.0F);
            }
        }
        // Hearts are redrawn whenever lives has changed since the last redraw.
        if (this.lastLives != GameGlobals.lives) {
            this.lastLives = GameGlobals.lives;
            for (int i = 0; i < 5; i++) {
                if (i < GameGlobals.lives) {
                    this.lifeIcons[i].c(0);
                } else {
                    this.lifeIcons[i].c(1);
                }
            }
        }
    }
}
