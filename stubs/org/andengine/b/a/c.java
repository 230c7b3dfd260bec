// Engine stand-in: Camera with zoom (centre, size, zoom factor, HUD).
package org.andengine.b.a;

public class c {
	private final float width, height;
	private float centerX, centerY, zoom = 1;
	private org.andengine.b.a.a.a_2 hud;

	public c(float pX, float pY, float pWidth, float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
		this.centerX = pX + pWidth / 2;
		this.centerY = pY + pHeight / 2;
	}

	public void a(float pCenterX, float pCenterY) {
		this.centerX = pCenterX;
		this.centerY = pCenterY;
	}

	public void b(float pDeltaX, float pDeltaY) {
		this.centerX += pDeltaX;
		this.centerY += pDeltaY;
	}

	public float j() {
		return this.centerX;
	}

	public float k() {
		return this.centerY;
	}

	public void d(float pZoomFactor) {
		this.zoom = pZoomFactor;
	}

	public float p() {
		return this.zoom;
	}

	public org.andengine.b.a.a.a_2 l() {
		return this.hud;
	}

	public org.andengine.b.a.a.a_2 getHUD() {
		return this.hud;
	}

	/**
	 * Only stores the HUD; AndEngine's Camera also gives the HUD this camera when it is set.
	 */
	public void a(org.andengine.b.a.a.a_2 pHUD) {
		this.hud = pHUD;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	// Screen (camera surface) coordinates -> scene coordinates.
	public float getSceneX(float pScreenX) {
		return this.centerX + (pScreenX - this.width / 2) / this.zoom;
	}

	public float getSceneY(float pScreenY) {
		return this.centerY + (pScreenY - this.height / 2) / this.zoom;
	}
}
