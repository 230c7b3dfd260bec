package elranix.sprite;

/**
 * Every 8 of accumulated elapsed time, ExpiringSpriteUpdater resets the timer and calls a() with
 * frameDuration and expireListener.
 */
public class ExpiringSprite extends org.andengine.c.d.a_2 {
    org.andengine.c.a.a_2 alphaModifier;
    org.andengine.c.d.b expireListener;
    float elapsedTime;
    /**
     * frameDuration is 80 and replayInterval is 8; replayInterval is compared with summed pSecondsElapsed.
     */
    long frameDuration = 80;
    float replayInterval = 8f;

    public ExpiringSprite(float x,float y, float width, float height, final org.andengine.opengl.c.d.c texture, org.andengine.opengl.d.e vbo) {
        super(x,y, width,height, texture, vbo);
        this.alphaModifier = new org.andengine.c.a.a_2(1.0f, 1.0f, 0.0f);
        this.expireListener = new ExpiringSpriteListener(this);
        this.a(new ExpiringSpriteUpdater(this));
    }

    public void scheduleRemoval() {
        elranix.gs.ads.ResourceManager.getInstance().engine.a(new ExpiringSpriteRemovalTask(this));
    }
}
