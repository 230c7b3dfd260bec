// Engine stand-in: ITiledTextureRegion; b()/c() are one tile's size.
package org.andengine.opengl.c.d;

public interface c extends b {
	int getTileCount();

	// Throws when the index is not one of the region's tiles.
	void checkTileIndex(int pTileIndex);
}
