// Engine stand-in: DelayModifier.
package org.andengine.c.a;

public class d extends DurationEntityModifier {
	public d(float pDuration) {
		super(pDuration);
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
	}
}
