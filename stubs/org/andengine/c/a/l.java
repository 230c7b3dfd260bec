// Engine stand-in: MoveYModifier.
package org.andengine.c.a;

public class l extends DurationEntityModifier {
	private final float from, to;

	public l(float pDuration, float pFromY, float pToY) {
		super(pDuration);
		this.from = pFromY;
		this.to = pToY;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.b(this.from + (this.to - this.from) * pPercentage);
	}
}
