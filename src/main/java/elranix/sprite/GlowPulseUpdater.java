/*
 * Restarts the sprite's pulseModifier with c() and a() after it reports d(), but only while
 * pulseEnabled is true; clearing the flag lets the current run end without a restart.
 */
package elranix.sprite;

class GlowPulseUpdater implements org.andengine.b.b.c {
    final GlowPulseSprite sprite;

    GlowPulseUpdater(GlowPulseSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void c(float pSecondsElapsed) {
        if (this.sprite.pulseModifier.d() && this.sprite.pulseEnabled) {
            this.sprite.pulseModifier.c();
            this.sprite.a(this.sprite.pulseModifier);
        }
    }
}
