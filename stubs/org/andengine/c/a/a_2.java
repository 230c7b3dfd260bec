// Engine stand-in: AlphaModifier.
package org.andengine.c.a;

public class a_2 extends DurationEntityModifier {
	private final float from, to;

	public a_2(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration);
		this.from = pFromAlpha;
		this.to = pToAlpha;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.setAlpha(this.from + (this.to - this.from) * pPercentage);
	}
}
