/*
 * Sprite whose constructor passes two things to a: its pulse field, a p combining two o values,
 * and then a new EffectSpriteUpdater bound to itself. It ends with a(100L, true), and enabled
 * starts true.
 */
package elranix.sprite;

/**
 * Each instance builds its own pulse and EffectSpriteUpdater when constructed.
 */
public class ParabolaSprite extends org.andengine.c.d.a_2{
	boolean enabled = true;
	org.andengine.c.a.p pulse = new org.andengine.c.a.p(new org.andengine.c.a.o(1.0f, 1.0f, .8f), new org.andengine.c.a.o(1.0f, .8f, 1.0f));
	public ParabolaSprite(float pX, float pY, org.andengine.opengl.c.d.c pTextureRegion, org.andengine.opengl.d.e pVBO) {
		super(pX, pY, pTextureRegion, pVBO);
		a(pulse);
		a(new EffectSpriteUpdater(this));
		a(100L, true);
	}
}
