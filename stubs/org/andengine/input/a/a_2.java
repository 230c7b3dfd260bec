// Engine stand-in: TouchEvent (action 0 down, 1 up, 2 move; scene and screen coordinates).
package org.andengine.input.a;

public class a_2 {
	private int action;
	private float x, y, screenX, screenY;

	public a_2() {
	}

	public a_2(int pAction, float pScreenX, float pScreenY) {
		this.action = pAction;
		this.x = this.screenX = pScreenX;
		this.y = this.screenY = pScreenY;
	}

	public void setSceneCoordinates(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public int e() {
		return this.action;
	}

	public float b() {
		return this.x;
	}

	public float c() {
		return this.y;
	}

	public float getScreenX() {
		return this.screenX;
	}

	public float getScreenY() {
		return this.screenY;
	}
}
