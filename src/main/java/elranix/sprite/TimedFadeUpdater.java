/*
 * Adds each pSecondsElapsed to elapsedTime and calls scheduleFadeOut once the total reaches 0.48;
 * with 0.1 steps, four updates give 0.4 and the fifth triggers.
 */
package elranix.sprite;

class TimedFadeUpdater implements org.andengine.b.b.c {
    final TimedFadeSprite sprite;

    TimedFadeUpdater(TimedFadeSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void c(float pSecondsElapsed) {
        this.sprite.elapsedTime += pSecondsElapsed;
        if (this.sprite.elapsedTime >= this.sprite.fadeThreshold) {
            this.sprite.scheduleFadeOut();
        }
    }
}
