/*
 * Keeps one bonus sprite, with last argument 7 and texture fruitTile33, in scene.pendingBonus
 * beside helpPanel. It then turns every cell listed in scene.specialCells into a new type-2 tile.
 * The old tile is read from tileGrid, given to tileLayer.c, and replaced in both scene.tiles and
 * tileGrid.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.PieceSprite;

class ShowMarkerSevenHandler implements a_2 {

	final BoardScene scene;
	ShowMarkerSevenHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void a(b timerEvent) {
		if (scene.pendingBonus != null) {
			scene.helpPanel.c(scene.pendingBonus);
		}
		// Only one sprite is kept in pendingBonus, and any earlier one has just been given to
		// helpPanel.c.
		scene.pendingBonus = new PieceSprite(scene.helpPanel.x()-68, scene.helpPanel.y()-68, 68, 68, ResourceManager.getInstance().fruitTile33, ResourceManager.getInstance().bufferManager, 2, -1, -1, 7);
		scene.helpPanel.b(scene.pendingBonus);
		
		// replace every marked cell with a fresh tile
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						
						// tempTile comes from tileGrid rather than scene.tiles, and the cast runs
						// outside the try, so the entry must hold a PieceSprite.
						scene.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[i][j].getItem();
						try {
							scene.backgroundLayer.c(scene.cellSprites[i][j]);
							scene.tileLayer.c(scene.tempTile);
							scene.hudLayer.b(scene.cellSprites[i][j]);
							scene.nextTileType = 2;
							scene.tiles[i][j] = new PieceSprite(scene.cellSprites[i][j].h(), scene.cellSprites[i][j].i(), 
									68, 68, GameGlobals.getTextureByIndex(scene.nextTileType), ResourceManager.getInstance().bufferManager, scene.nextTileType, i, j, 0);
							ResourceManager.getInstance().tileGrid[i][j] = null;
							ResourceManager.getInstance().tileGrid[i][j] = new SlotItem(scene.tiles[i][j], scene.nextTileType, i, j);
							scene.debrisLayer.b(scene.tiles[i][j]);
						}
						catch(Exception save){}
						// After the try, whether it finished or threw, the break stops the scan
						// for this cell so the next board cell follows.
						break;
					}
				}
			}
		}
		
	}

}
