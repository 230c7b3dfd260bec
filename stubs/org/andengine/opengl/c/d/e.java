// Engine stand-in: TextureRegionFactory.
package org.andengine.opengl.c.d;

public class e {
	public static d a(org.andengine.opengl.c.ITexture pTexture) {
		return new d(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
	}

	public static f a(org.andengine.opengl.c.ITexture pTexture, int pTileColumns, int pTileRows) {
		return new f(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight(), pTileColumns, pTileRows);
	}

	public static d a(org.andengine.opengl.c.a.a.c pBitmapTextureAtlas, org.andengine.opengl.c.a.a.a.a_2 pBitmapTextureAtlasSource, int pTextureX, int pTextureY) {
		pBitmapTextureAtlas.addSource(pBitmapTextureAtlasSource, pTextureX, pTextureY);
		return new d(pBitmapTextureAtlas, pTextureX, pTextureY, pBitmapTextureAtlasSource.getTextureWidth(), pBitmapTextureAtlasSource.getTextureHeight());
	}
}
