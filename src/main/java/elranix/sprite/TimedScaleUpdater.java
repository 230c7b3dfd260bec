/*
 * Sums pSecondsElapsed into elapsedTime and calls scheduleScaleOut at 0.8 or more; with 0.25
 * steps, three updates give 0.75 and the fourth (1.0) triggers.
 */
package elranix.sprite;

class TimedScaleUpdater implements org.andengine.b.b.c {
    final TimedScaleSprite sprite;

    TimedScaleUpdater(TimedScaleSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void c(float pSecondsElapsed) {
        this.sprite.elapsedTime += pSecondsElapsed;
        if (this.sprite.elapsedTime >= this.sprite.scaleThreshold) {
            this.sprite.scheduleScaleOut();
        }
    }
}
