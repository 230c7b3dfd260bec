// Engine stand-in: ClickDetector; a down then an up within 200 ms and 10 pixels is a click.
package org.andengine.input.a.b;

public class b {
	private final c listener;
	private boolean enabled = true, down;
	private long downTime;
	private float downX, downY;

	public b(c pClickDetectorListener) {
		this.listener = pClickDetectorListener;
	}

	public void a(boolean pEnabled) {
		this.enabled = pEnabled;
	}

	public boolean b(org.andengine.input.a.a_2 pSceneTouchEvent) {
		if (!this.enabled) {
			return false;
		}
		switch (pSceneTouchEvent.e()) {
		case 0:
			this.down = true;
			this.downTime = System.nanoTime();
			this.downX = pSceneTouchEvent.getScreenX();
			this.downY = pSceneTouchEvent.getScreenY();
			return true;
		case 1:
		case 3:
			// Besides the 200 ms limit, the up must be within 10 screen pixels of the down;
			// AndEngine's ClickDetector checks only the elapsed time.
			boolean click = this.down && System.nanoTime() - this.downTime <= 200000000L
					&& Math.abs(pSceneTouchEvent.getScreenX() - this.downX) <= 10 && Math.abs(pSceneTouchEvent.getScreenY() - this.downY) <= 10;
			this.down = false;
			if (click) {
				this.listener.a(this, 0, pSceneTouchEvent.b(), pSceneTouchEvent.c());
			}
			return click;
		default:
			return false;
		}
	}
}
