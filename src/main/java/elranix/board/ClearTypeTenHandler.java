/*
 * Goes over the marked cells in scene.specialCells and keeps each tile whose mode is 10. Every
 * other marked tile is replaced with a new type-2 tile, written to scene.tiles and tileGrid. Every
 * marked cell's sprite gets c on backgroundLayer and b on hudLayer either way, and scanIndex,
 * tempTile and nextTileType on the scene are used as scratch state.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.PieceSprite;

class ClearTypeTenHandler implements a_2 {

	final BoardScene scene;
	ClearTypeTenHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void a(b timerEvent) {
		// tiles of mode 10 keep their sprite, the others are replaced
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						// The mode is read from the tileGrid item, not from scene.tiles, so that
						// item must be a PieceSprite for every marked cell. This read and the mode
						// test run outside the try.
						scene.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[i][j].getItem();
						if (scene.tempTile.getMode() != 10) {
							try {
								scene.backgroundLayer.c(scene.cellSprites[i][j]);
								scene.tileLayer.c(scene.tempTile);
								scene.hudLayer.b(scene.cellSprites[i][j]);
								// nextTileType is a scene field, so after this call it stays at 2
								// whenever at least one tile was replaced.
								scene.nextTileType = 2;
								scene.tiles[i][j] = new PieceSprite(scene.cellSprites[i][j].h(), scene.cellSprites[i][j].i(), 
										68, 68, GameGlobals.getTextureByIndex(scene.nextTileType), ResourceManager.getInstance().bufferManager, scene.nextTileType, i, j, 0);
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
