// Engine stand-in: MoveModifier.
package org.andengine.c.a;

public class k extends DurationEntityModifier {
	private final float fromX, toX, fromY, toY;

	public k(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration);
		this.fromX = pFromX;
		this.toX = pToX;
		this.fromY = pFromY;
		this.toY = pToY;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.a_(this.fromX + (this.toX - this.fromX) * pPercentage, this.y(pPercentage));
	}

	protected float y(float pPercentage) {
		return this.fromY + (this.toY - this.fromY) * pPercentage;
	}
}
