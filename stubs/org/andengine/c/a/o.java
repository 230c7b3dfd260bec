// Engine stand-in: ScaleModifier.
package org.andengine.c.a;

public class o extends DurationEntityModifier {
	private final float from, to;

	public o(float pDuration, float pFromScale, float pToScale) {
		super(pDuration);
		this.from = pFromScale;
		this.to = pToScale;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.e(this.from + (this.to - this.from) * pPercentage);
	}
}
