/*
 * For each cell in scene.specialCells, makes the layer calls with its cell sprite and its
 * scene.tiles sprite. Then, when that cell's tileGrid item has a getRow() other than 5, it builds
 * a tile from the next value of nextTileType and stores it in scene.tiles and tileGrid.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.PieceSprite;

class UpgradeTileHandler implements a_2 {

	final BoardScene scene;
	UpgradeTileHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	
	@Override
	public void a(b timerEvent) {
		// marked cells below 5 get a tile of the next type
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						try {
							scene.backgroundLayer.c(scene.cellSprites[i][j]);
							scene.tileLayer.c(scene.tiles[i][j]);
							scene.hudLayer.b(scene.cellSprites[i][j]);
							// The layer calls above run for every marked cell; only cells whose
							// kind (getRow()) is not 5 get a new tile.
							if (ResourceManager.getInstance().tileGrid[i][j].getRow() != 5) {
								// The counter is the scene field, not the cell's own type, so it
								// grows across cells in one call. Starting at 2 with two
								// qualifying cells, the first gets type 3 and the second type 4.
								scene.nextTileType = scene.nextTileType + 1;
								scene.tiles[i][j] = new PieceSprite(scene.cellSprites[i][j].h(), scene.cellSprites[i][j].i(), 
										68, 68, GameGlobals.getTextureByIndex(scene.nextTileType), ResourceManager.getInstance().bufferManager, scene.nextTileType, i, j, 0);
								ResourceManager.getInstance().tileGrid[i][j] = null;
								ResourceManager.getInstance().tileGrid[i][j] = new SlotItem(scene.tiles[i][j], scene.nextTileType, i, j);
								scene.debrisLayer.b(scene.tiles[i][j]);
							}
						}
						catch(Exception save){}
						break;
					}
				}
			}
		}
		
	}

}
