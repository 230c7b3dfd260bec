/*
 * Per-update hook for ColorCyclingSprite: once the sprite's colorModifier reports d(), it calls
 * c() on it and passes it back to the sprite's a().
 */
package elranix.sprite;

class ColorCyclingUpdater implements org.andengine.b.b.c {
    final ColorCyclingSprite sprite;

    ColorCyclingUpdater(final ColorCyclingSprite colorCyclingSprite) {
        this.sprite = colorCyclingSprite;
    }

    @Override
    public void c(final float n) {
        if (this.sprite.colorModifier.d()) {
            this.sprite.colorModifier.c();
            this.sprite.a(this.sprite.colorModifier);
        }
    }
}
