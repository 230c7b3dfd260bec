/*
 * Animated sprite that calls a(80, false) at construction; through TimedFadeUpdater, it then posts
 * TimedFadeOutTask once its summed update time reaches the fadeThreshold of 0.48.
 */
package elranix.sprite;

public class TimedFadeSprite extends org.andengine.c.d.a_2 {
    float elapsedTime;
    private long durationMillis = 80;
    float fadeThreshold = 0.48f;

    public TimedFadeSprite(final org.andengine.opengl.c.d.c pTextureRegion, float x, float y) {
        super(x, y, pTextureRegion, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
        this.a(this.durationMillis, false);
        this.a(new TimedFadeUpdater(this));
    }

    public void scheduleFadeOut() {
        elranix.gs.ads.ResourceManager.getInstance().engine.a(new TimedFadeOutTask(this));
    }
}
