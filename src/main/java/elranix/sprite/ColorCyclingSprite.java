/*
 * Sprite that registers colorModifier, a p of two a_2 steps (1.0, 1.0, 0.5 then 1.0, 0.5, 1.0),
 * and a ColorCyclingUpdater that restarts it after each d().
 */
package elranix.sprite;

public class ColorCyclingSprite extends org.andengine.c.d.e {
        org.andengine.c.a.p colorModifier;

        public ColorCyclingSprite(final float x, final float y, final org.andengine.opengl.c.d.b textureRegion) {
            super(x, y, textureRegion, elranix.gs.ads.ResourceManager.getInstance().bufferManager);
            this.colorModifier = new org.andengine.c.a.p(new org.andengine.c.a.a_2(1.0f, 1.0f, 0.5f), new org.andengine.c.a.a_2(1.0f, 0.5f, 1.0f));
            this.a(this.colorModifier);
            this.a(new ColorCyclingUpdater(this));
        }
}
