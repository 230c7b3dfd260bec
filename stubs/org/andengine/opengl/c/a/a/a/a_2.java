// Engine stand-in: IBitmapTextureAtlasSource.
package org.andengine.opengl.c.a.a.a;

public interface a_2 {
	android.graphics.Bitmap a(android.graphics.Bitmap.Config pBitmapConfig);

	int getTextureWidth();

	int getTextureHeight();
}
