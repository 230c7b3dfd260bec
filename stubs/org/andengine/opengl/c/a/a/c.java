// Engine stand-in: BitmapTextureAtlas; loading asks each added source for its bitmap.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

public class c implements org.andengine.opengl.c.ITexture {
	private final int width, height;
	private final List<org.andengine.opengl.c.a.a.a.a_2> sources = new ArrayList<org.andengine.opengl.c.a.a.a.a_2>();

	public c(org.andengine.opengl.c.TextureManager pTextureManager, int pWidth, int pHeight, org.andengine.opengl.c.f pTextureOptions) {
		this.width = pWidth;
		this.height = pHeight;
	}

	public void addSource(org.andengine.opengl.c.a.a.a.a_2 pSource, int pTextureX, int pTextureY) {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.width || pTextureY + pSource.getTextureHeight() > this.height) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		this.sources.add(pSource);
	}

	@Override
	public void f() {
		// Decodes each source at once and frees the bitmap; AndEngine decodes only when uploading
		// on the GL thread.
		for (org.andengine.opengl.c.a.a.a.a_2 source : this.sources) {
			android.graphics.Bitmap bitmap = source.a(android.graphics.Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				throw new IllegalArgumentException("Source returned a null bitmap.");
			}
			bitmap.recycle();
		}
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}
}
