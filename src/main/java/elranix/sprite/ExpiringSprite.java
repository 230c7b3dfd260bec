package elranix.sprite;

/**
 * Every 8 of accumulated elapsed time, ExpiringSpriteUpdater resets the timer and calls a() with
 * fadeDuration and expireListener.
 */
public class ExpiringSprite extends org.andengine.c.d.a_2 {
    org.andengine.c.a.a_2 alphaModifier;
    org.andengine.c.d.b expireListener;
    float elapsedTime;
    /**
     * fadeDuration is 80 and lifetime is 8; lifetime is compared with summed pSecondsElapsed.
     */
    long fadeDuration = 80;
    float lifetime = 8f;

    public ExpiringSprite(float physical,float physical2, float width, float height, final org.andengine.opengl.c.d.c texture, org.andengine.opengl.d.e engine) {
        super(physical,physical2, width,height, texture, engine);
        this.alphaModifier = new org.andengine.c.a.a_2(1.0f, 1.0f, 0.0f);
        this.expireListener = new ExpiringSpriteListener(this);
        this.a(new ExpiringSpriteUpdater(this));
    }

    public void scheduleRemoval() {
        elranix.gs.ads.ResourceManager.getInstance().engine.a(new ExpiringSpriteRemovalTask(this));
    }
}
