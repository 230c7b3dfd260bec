/*
 * Animated sprite built with an explicit width and height that calls a(100, false) at
 * construction; TimedScaleUpdater then posts TimedScaleOutTask once its summed update time reaches
 * the scaleThreshold of 0.8.
 */
package elranix.sprite;

public class TimedScaleSprite extends org.andengine.c.d.a_2 {
    float elapsedTime;
    private long durationMillis = 100;
    float scaleThreshold = 0.8f;

    public TimedScaleSprite(final org.andengine.opengl.c.d.c pTextureRegion, float x, float y, float width,float height) {
        super(x, y, width,height, pTextureRegion, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
        this.a(this.durationMillis, false);
        this.a(new TimedScaleUpdater(this));
    }

    public void scheduleScaleOut() {
        elranix.gs.ads.ResourceManager.getInstance().engine.a(new TimedScaleOutTask(this));
    }
}
