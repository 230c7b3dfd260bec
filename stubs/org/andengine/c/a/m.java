// Engine stand-in: RotationModifier.
package org.andengine.c.a;

public class m extends DurationEntityModifier {
	private final float from, to;

	public m(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration);
		this.from = pFromRotation;
		this.to = pToRotation;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.d(this.from + (this.to - this.from) * pPercentage);
	}
}
