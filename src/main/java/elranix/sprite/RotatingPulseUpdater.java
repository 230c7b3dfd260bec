/*
 * Checks rotationModifier and pulseModifier independently on each update; whichever one reports
 * d() gets c() and is passed to a() again, so neither waits for the other.
 */
package elranix.sprite;

class RotatingPulseUpdater implements org.andengine.b.b.c {
    final RotatingPulseSprite sprite;

    RotatingPulseUpdater(RotatingPulseSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void c(float pSecondsElapsed) {
        if (this.sprite.rotationModifier.d()) {
            this.sprite.rotationModifier.c();
            this.sprite.a(this.sprite.rotationModifier);
        }
        if (this.sprite.pulseModifier.d()) {
            this.sprite.pulseModifier.c();
            this.sprite.a(this.sprite.pulseModifier);
        }
    }
}
