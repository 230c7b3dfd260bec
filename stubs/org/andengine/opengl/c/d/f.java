// Engine stand-in: TiledTextureRegion, a rectangle of a texture cut into cols x rows tiles.
package org.andengine.opengl.c.d;

public class f extends d implements c {
	private final int columns, rows;

	public f(org.andengine.opengl.c.ITexture pTexture, float pX, float pY, float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		this.columns = pTileColumns;
		this.rows = pTileRows;
	}

	@Override
	public float b() {
		return super.b() / this.columns;
	}

	@Override
	public float c() {
		return super.c() / this.rows;
	}

	@Override
	public int getTileCount() {
		return this.columns * this.rows;
	}

	@Override
	public void checkTileIndex(int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= this.getTileCount()) {
			throw new ArrayIndexOutOfBoundsException("Tile " + pTileIndex + " of " + this.getTileCount() + " in " + this.getName());
		}
	}
}
