// Engine stand-in: base of the entity modifiers (duration, finished flag, reset, listeners).
package org.andengine.c.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DurationEntityModifier implements IEntityModifier {
	private final List<i> listeners = new CopyOnWriteArrayList<i>();
	private final float duration;
	private float elapsed;
	private boolean started, finished;

	protected DurationEntityModifier(float pDuration) {
		this.duration = pDuration;
	}

	// Sets the entity's values for the share of the duration done (0..1).
	protected abstract void apply(org.andengine.c.a_2 pEntity, float pPercentage);

	@Override
	public float onUpdate(float pSecondsElapsed, org.andengine.c.c_2 pItem) {
		if (this.finished) {
			return 0;
		}
		this.start(pItem);
		float used = pSecondsElapsed;
		if (pSecondsElapsed >= this.duration - this.elapsed) {
			used = Math.max(0, this.duration - this.elapsed);
			this.elapsed = this.duration;
		} else {
			this.elapsed += pSecondsElapsed;
		}
		this.apply((org.andengine.c.a_2) pItem, this.duration <= 0 ? 1 : this.elapsed / this.duration);
		if (this.elapsed >= this.duration) {
			this.finish(pItem);
		}
		return used;
	}

	protected void start(org.andengine.c.c_2 pItem) {
		if (!this.started) {
			this.started = true;
			for (i listener : this.listeners) {
				listener.a(this, pItem);
			}
		}
	}

	protected void finish(org.andengine.c.c_2 pItem) {
		this.finished = true;
		for (i listener : this.listeners) {
			listener.b(this, pItem);
		}
	}

	@Override
	public boolean d() {
		return this.finished;
	}

	@Override
	public void c() {
		this.elapsed = 0;
		this.started = false;
		this.finished = false;
	}

	@Override
	public void a(i pEntityModifierListener) {
		this.listeners.add(pEntityModifierListener);
	}
}
