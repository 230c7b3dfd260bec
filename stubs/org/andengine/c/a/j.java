// Engine stand-in: JumpModifier, a move with one jump of the given height.
package org.andengine.c.a;

public class j extends k {
	private final float jumpHeight;

	public j(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		this.jumpHeight = pJumpHeight;
	}

	@Override
	protected float y(float pPercentage) {
		return super.y(pPercentage) + this.jumpHeight * 4 * pPercentage * (1 - pPercentage);
	}
}
