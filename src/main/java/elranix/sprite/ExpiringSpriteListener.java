/*
 * Listener that ExpiringSpriteUpdater passes with each a() replay of ExpiringSprite. Only the
 * one-argument a() callback acts, calling c(0) on the sprite; the other three callbacks are empty.
 */
package elranix.sprite;

class ExpiringSpriteListener implements org.andengine.c.d.b {
    final ExpiringSprite sprite;

    ExpiringSpriteListener(ExpiringSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void a(org.andengine.c.d.a_2 animatedSprite) {
        this.sprite.c(0);
    }

    @Override
    public void a(org.andengine.c.d.a_2 animatedSprite, int initialLoopCount) {
    }

    @Override
    public void a(org.andengine.c.d.a_2 animatedSprite, int oldFrameIndex, int newFrameIndex) {
    }

    @Override
    public void b(org.andengine.c.d.a_2 animatedSprite, int remainingLoopCount, int initialLoopCount) {
    }
}
