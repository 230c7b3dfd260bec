/*
 * Runnable posted by TimedFadeSprite.scheduleFadeOut; running it calls m() on that sprite.
 */
package elranix.sprite;

class TimedFadeOutTask implements Runnable {
    final TimedFadeSprite sprite;

    TimedFadeOutTask(TimedFadeSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        this.sprite.m();
    }
}
