// Engine stand-in: BitmapTexture, sized from its image stream.
package org.andengine.opengl.c.b;

import java.io.IOException;
import java.io.InputStream;

public class a_2 implements org.andengine.opengl.c.ITexture {
	private final int width, height;

	public a_2(org.andengine.opengl.c.TextureManager pTextureManager, org.andengine.d.a.b.a.b pInputStreamOpener, org.andengine.opengl.c.f pTextureOptions) throws IOException {
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = pInputStreamOpener.a();
		try {
			android.graphics.BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		this.width = options.outWidth;
		this.height = options.outHeight;
	}

	@Override
	public void f() {
		// Nothing to upload without drawing.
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
