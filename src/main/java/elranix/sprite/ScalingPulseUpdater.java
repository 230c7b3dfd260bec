/*
 * Calls c() and a() on the sprite's pulseModifier whenever it reports d() and pulseEnabled is
 * true; setting pulseEnabled to false ends the repeats.
 */
package elranix.sprite;

class ScalingPulseUpdater implements org.andengine.b.b.c {
    final ScalingPulseSprite sprite;

    ScalingPulseUpdater(ScalingPulseSprite sprite) {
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
