// Engine stand-in: BaseTextureAtlasSource (position and size in the atlas).
package org.andengine.opengl.c.a.c;

public abstract class a_2 {
	protected int c, d;

	/**
	 * The position is dropped; AndEngine's BaseTextureAtlasSource keeps it as mTextureX and
	 * mTextureY.
	 */
	public a_2(int pTextureX, int pTextureY, int pTextureWidth, int pTextureHeight) {
		this.c = pTextureWidth;
		this.d = pTextureHeight;
	}

	public int getTextureWidth() {
		return this.c;
	}

	public int getTextureHeight() {
		return this.d;
	}
}
