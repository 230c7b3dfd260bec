// Engine stand-in: TextureRegion, a rectangle of a texture (only its size matters: nothing is drawn).
package org.andengine.opengl.c.d;

public class d implements b {
	private final float width, height;
	private String name;

	/**
	 * The texture and position are dropped; AndEngine's TextureRegion keeps both.
	 */
	public d(org.andengine.opengl.c.ITexture pTexture, float pX, float pY, float pWidth, float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
	}

	@Override
	public float b() {
		return this.width;
	}

	@Override
	public float c() {
		return this.height;
	}

	@Override
	public void setName(String pName) {
		this.name = pName;
	}

	@Override
	public String getName() {
		return this.name;
	}
}
