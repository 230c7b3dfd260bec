// Engine stand-in: TiledTextureRegion, a rectangle of a texture cut into cols x rows tiles.
package org.andengine.opengl.c.d;

public class f implements c {
	private final org.andengine.opengl.c.ITexture texture;
	private final float x, y, width, height;
	private final int columns, rows;
	private String name;

	public f(org.andengine.opengl.c.ITexture pTexture, float pX, float pY, float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		this.texture = pTexture;
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
		this.columns = pTileColumns;
		this.rows = pTileRows;
	}

	@Override
	public float b() {
		return this.width / this.columns;
	}

	@Override
	public float c() {
		return this.height / this.rows;
	}

	@Override
	public int getTileCount() {
		return this.columns * this.rows;
	}

	@Override
	public void checkTileIndex(int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= this.getTileCount()) {
			throw new ArrayIndexOutOfBoundsException("Tile " + pTileIndex + " of " + this.getTileCount() + " in " + this.name);
		}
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
