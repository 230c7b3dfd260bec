/*
 * Puts one bonus sprite beside scene.helpPanel and then renews every cell listed in
 * scene.specialCells with a fresh type-2 tile, stored in scene.tiles and tileGrid. pendingBonus
 * keeps that sprite between calls, and on the first call, while it is still null, helpPanel.c is
 * skipped.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.PieceSprite;

class ShowMarkerFiveHandler implements a_2 {

	final BoardScene scene;
	ShowMarkerFiveHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	/**
	 * The earlier pendingBonus is handed to helpPanel.c first; this marker uses fruitTile34 and
	 * mode 5.
	 */
	@Override
	public void a(b timerEvent) {
		if (scene.pendingBonus != null) {
			scene.helpPanel.c(scene.pendingBonus);
		}
		// The sprite is offset by 68, its own size, from helpPanel.x() and y(). The -1, -1 in the
		// positions where board tiles get i and j lie outside the 0..6 board range.
		scene.pendingBonus = new PieceSprite(scene.helpPanel.x()-68, scene.helpPanel.y()-68, 68, 68, ResourceManager.getInstance().fruitTile34, ResourceManager.getInstance().bufferManager, 2, -1, -1, 5);
		scene.helpPanel.b(scene.pendingBonus);
		
		// replace every marked cell with a fresh tile
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						try {
							scene.backgroundLayer.c(scene.cellSprites[i][j]);
							// The old tile is taken from scene.tiles rather than from tileGrid, so
							// no cast is done here and tempTile keeps whatever value it had.
							scene.tileLayer.c(scene.tiles[i][j]);
							scene.hudLayer.b(scene.cellSprites[i][j]);
							scene.nextTileType = 2;
							scene.tiles[i][j] = new PieceSprite(scene.cellSprites[i][j].h(), scene.cellSprites[i][j].i(), 
									68, 68, GameGlobals.getTextureByIndex(scene.nextTileType), ResourceManager.getInstance().bufferManager, scene.nextTileType, i, j, 0);
							ResourceManager.getInstance().tileGrid[i][j] = null;
							ResourceManager.getInstance().tileGrid[i][j] = new SlotItem(scene.tiles[i][j], scene.nextTileType, i, j);
							scene.debrisLayer.b(scene.tiles[i][j]);
						}
						catch(Exception save){}
						break;
					}
				}
			}
		}
	}

}
