/*
 * Sprite with two repeating modifiers: rotationModifier, an m given 5.0, 0 and 360, and
 * pulseModifier, a p of two o steps (1.0, 1.0, 0.8 then 1.0, 0.8, 1.0). RotatingPulseUpdater
 * restarts each one separately.
 */
package elranix.sprite;

public class RotatingPulseSprite extends org.andengine.c.d.e {
    org.andengine.c.a.p pulseModifier;
    org.andengine.c.a.m rotationModifier;

    public RotatingPulseSprite(final float x, final float y, final org.andengine.opengl.c.d.b textureRegion, final org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, textureRegion, vertexBufferObjectManager);
        this.pulseModifier = new org.andengine.c.a.p(new org.andengine.c.a.o(1.0f, 1.0f, 0.8f), new org.andengine.c.a.o(1.0f, 0.8f, 1.0f));
        this.rotationModifier = new org.andengine.c.a.m(5.0f, 0.0f, 360.0f);
        this.a(this.rotationModifier);
        this.a(this.pulseModifier);
        this.a(new RotatingPulseUpdater(this));
    }
}
