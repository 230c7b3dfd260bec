/*
 * Rebuilds each cell listed in scene.specialCells from the tile held in ResourceManager.tileGrid.
 * Tiles of mode 8 or 9 keep their sprite, and only their cell sprite gets the layer calls. Any
 * other tile is given to tileLayer.c, and a new type-2 tile is created, stored in scene.tiles and
 * tileGrid, and added through debrisLayer.b.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.PieceSprite;

class ClearTilesHandler implements a_2 {

	final BoardScene scene;
	ClearTilesHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void a(b timerEvent) {
		// tiles of mode 8 and 9 keep their sprite, the others are replaced
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						scene.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[i][j].getItem();
						// Both comparisons must hold for a tile to be replaced: a mode 3 tile
						// passes both and is replaced, while mode 8 or 9 fails one and is kept.
						if (scene.tempTile.getMode() != 8 && scene.tempTile.getMode() != 9) {
							try {
								scene.backgroundLayer.c(scene.cellSprites[i][j]);
								scene.tileLayer.c(scene.tempTile);
								scene.hudLayer.b(scene.cellSprites[i][j]);
								scene.nextTileType = 2;
								scene.tiles[i][j] = new PieceSprite(scene.cellSprites[i][j].h(), scene.cellSprites[i][j].i(), 
										68, 68, GameGlobals.getTextureByIndex(scene.nextTileType), ResourceManager.getInstance().bufferManager, scene.nextTileType, i, j, 0);
								// tileGrid then holds a new SlotItem wrapping the same sprite with
								// type 2 and indices i, j, so a later tileGrid[i][j].getItem()
								// returns the replacement.
								ResourceManager.getInstance().tileGrid[i][j] = null;
								ResourceManager.getInstance().tileGrid[i][j] = new SlotItem(scene.tiles[i][j], scene.nextTileType, i, j);
								scene.debrisLayer.b(scene.tiles[i][j]);
							}
							catch(Exception save){}
						}
						else {
							scene.backgroundLayer.c(scene.cellSprites[i][j]);
							scene.hudLayer.b(scene.cellSprites[i][j]);
						}
						break;
					}
				}
			}
		}
	}

}
