/*
 * Runnable posted by ExpiringSprite.scheduleRemoval; run() calls m() on that sprite.
 */
package elranix.sprite;

class ExpiringSpriteRemovalTask implements Runnable {
    final ExpiringSprite sprite;

    ExpiringSpriteRemovalTask(ExpiringSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        this.sprite.m();
    }
}
