/*
 * Adds each pSecondsElapsed to the sprite's elapsedTime, calls scheduleRemoval when alphaModifier
 * reports d(), and replays a() with frameDuration once the total passes replayInterval.
 */
package elranix.sprite;

class ExpiringSpriteUpdater implements org.andengine.b.b.c {
    final ExpiringSprite sprite;

    ExpiringSpriteUpdater(ExpiringSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void c(float pSecondsElapsed) {
        this.sprite.elapsedTime += pSecondsElapsed;
        if (this.sprite.alphaModifier.d()) {
            this.sprite.scheduleRemoval();
        }
        // Strictly greater: with 0.5 steps, 16 updates reach exactly 8.0 and do not replay; the
        // 17th (8.5) replays and resets the total to 0.
        if (this.sprite.elapsedTime > this.sprite.replayInterval) {
            this.sprite.elapsedTime = 0.0f;
            this.sprite.a(this.sprite.frameDuration, false, this.sprite.expireListener);
        }
    }
}
