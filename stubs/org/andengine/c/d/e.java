// Engine stand-in: Sprite, a textured rectangle (draws nothing) that can be a touch area.
package org.andengine.c.d;

public class e extends org.andengine.c.a_2 implements org.andengine.c.b.d {
	private final org.andengine.opengl.c.d.b region;
	private boolean cullingEnabled;

	public e(float pX, float pY, org.andengine.opengl.c.d.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.b(), pTextureRegion.c(), pTextureRegion, pVertexBufferObjectManager);
	}

	public e(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.c.d.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.region = pTextureRegion;
	}

	public org.andengine.opengl.c.d.b getTextureRegion() {
		return this.region;
	}

	/**
	 * Only stored here; in AndEngine a culled sprite outside the camera is not drawn.
	 */
	public void c(boolean pCullingEnabled) {
		this.cullingEnabled = pCullingEnabled;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
