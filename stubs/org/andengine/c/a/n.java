// Engine stand-in: ScaleAtModifier (scale about a given centre).
package org.andengine.c.a;

public class n extends DurationEntityModifier {
	private final float fromX, toX, fromY, toY, centerX, centerY;

	public n(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, float pScaleCenterX, float pScaleCenterY) {
		super(pDuration);
		this.fromX = pFromScaleX;
		this.toX = pToScaleX;
		this.fromY = pFromScaleY;
		this.toY = pToScaleY;
		this.centerX = pScaleCenterX;
		this.centerY = pScaleCenterY;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
		pEntity.setScaleCenter(this.centerX, this.centerY);
		pEntity.setScale(this.fromX + (this.toX - this.fromX) * pPercentage, this.fromY + (this.toY - this.fromY) * pPercentage);
	}
}
