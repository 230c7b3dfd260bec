/*
 * Built the same way as GlowPulseSprite: pulseModifier pairs two o steps (0.5, 1.0, 1.2 then 0.5,
 * 1.2, 1.0), ScalingPulseUpdater restarts it while pulseEnabled is true, and a(100L, true) is
 * called last.
 */
package elranix.sprite;

public class  ScalingPulseSprite extends org.andengine.c.d.a_2{
	boolean pulseEnabled;
    org.andengine.c.a.p pulseModifier;

    public ScalingPulseSprite(final float x, final float y, final org.andengine.opengl.c.d.c textureRegion, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, textureRegion, vertexBufferObjectManager);
        this.pulseEnabled = true;
        this.pulseModifier = new org.andengine.c.a.p(new org.andengine.c.a.o(0.5f, 1.0f, 1.2f), new org.andengine.c.a.o(0.5f, 1.2f, 1.0f));
        this.a(this.pulseModifier);
        this.a(new ScalingPulseUpdater(this));
        this.a(100L, true);
    }
}
