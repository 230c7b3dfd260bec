// Engine stand-in: TimerHandler, calls back once (or every period with auto reset) when its time has passed.
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.c {
	private final float seconds;
	private final boolean autoReset;
	private final a_2 callback;
	private float elapsed;
	private boolean fired;

	public b(float pTimerSeconds, boolean pAutoReset, a_2 pTimerCallback) {
		this.seconds = pTimerSeconds;
		this.autoReset = pAutoReset;
		this.callback = pTimerCallback;
	}

	@Override
	public void c(float pSecondsElapsed) {
		if (this.autoReset) {
			this.elapsed += pSecondsElapsed;
			while (this.elapsed >= this.seconds) {
				this.elapsed -= this.seconds;
				this.callback.a(this);
				if (this.seconds <= 0) {
					break;
				}
			}
		} else if (!this.fired) {
			this.elapsed += pSecondsElapsed;
			if (this.elapsed >= this.seconds) {
				this.fired = true;
				this.callback.a(this);
			}
		}
	}

	public void reset() {
		this.elapsed = 0;
		this.fired = false;
	}
}
