// Engine stand-in: ScrollDetector; a drag beyond 10 pixels starts a scroll, each move scrolls, the up ends it.
package org.andengine.input.a.b;

public abstract class d {
	private final e listener;
	private boolean enabled = true, tracking, scrolling;
	private float lastX, lastY;

	protected d(e pScrollDetectorListener) {
		this.listener = pScrollDetectorListener;
	}

	public void a(boolean pEnabled) {
		this.enabled = pEnabled;
	}

	protected float getX(org.andengine.input.a.a_2 pTouchEvent) {
		return pTouchEvent.b();
	}

	protected float getY(org.andengine.input.a.a_2 pTouchEvent) {
		return pTouchEvent.c();
	}

	public boolean b(org.andengine.input.a.a_2 pSceneTouchEvent) {
		if (!this.enabled) {
			return false;
		}
		float x = this.getX(pSceneTouchEvent), y = this.getY(pSceneTouchEvent);
		// Pointers are not told apart and are always reported as 0; AndEngine follows one
		// pointer's ID and ignores the others.
		switch (pSceneTouchEvent.e()) {
		case 0:
			this.tracking = true;
			this.scrolling = false;
			this.lastX = x;
			this.lastY = y;
			return true;
		case 2:
			if (!this.tracking) {
				this.tracking = true;
				this.lastX = x;
				this.lastY = y;
				return true;
			}
			float dx = x - this.lastX, dy = y - this.lastY;
			if (this.scrolling || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
				if (this.scrolling) {
					this.listener.b(this, 0, dx, dy);
				} else {
					this.listener.a(this, 0, dx, dy);
				}
				this.scrolling = true;
				this.lastX = x;
				this.lastY = y;
			}
			return true;
		case 1:
		case 3:
			if (this.tracking && this.scrolling) {
				this.listener.c(this, 0, x - this.lastX, y - this.lastY);
			}
			this.tracking = false;
			this.scrolling = false;
			return true;
		default:
			return false;
		}
	}
}
