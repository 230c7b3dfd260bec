// Engine stand-in: SequenceEntityModifier, runs its modifiers one after another.
package org.andengine.c.a;

public class p extends DurationEntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	/**
	 * An empty argument list is accepted here and ends the sequence on its first update;
	 * AndEngine's SequenceModifier throws IllegalArgumentException for an empty list.
	 */
	public p(IEntityModifier... pEntityModifiers) {
		super(0);
		this.modifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, org.andengine.c.c_2 pItem) {
		if (this.d()) {
			return 0;
		}
		this.start(pItem);
		float remaining = pSecondsElapsed;
		while (!this.d() && (remaining > 0 || this.current == this.modifiers.length)) {
			if (this.current == this.modifiers.length) {
				this.finish(pItem);
				break;
			}
			IEntityModifier modifier = this.modifiers[this.current];
			remaining -= modifier.onUpdate(remaining, pItem);
			if (modifier.d()) {
				this.current++;
			} else {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	protected void apply(org.andengine.c.a_2 pEntity, float pPercentage) {
	}

	@Override
	public void c() {
		super.c();
		this.current = 0;
		for (IEntityModifier modifier : this.modifiers) {
			modifier.c();
		}
	}
}
