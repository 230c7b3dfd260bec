/*
 * Runnable posted by TimedScaleSprite.scheduleScaleOut; running it calls m() on that sprite.
 */
package elranix.sprite;

class TimedScaleOutTask implements Runnable {
    final TimedScaleSprite sprite;

    TimedScaleOutTask(TimedScaleSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        this.sprite.m();
    }
}
