/*
 * For each board cell listed in scene.specialCells, hands its cell sprite and its scene.tiles
 * sprite to c on backgroundLayer and tileLayer, then to b on hudLayer and debrisLayer. No tile is
 * created and tileGrid is not changed.
 */
package elranix.board;

import org.andengine.b.b.b.a_2;
import org.andengine.b.b.b.b;

class RemoveSelectedTilesHandler implements a_2 {

	final BoardScene scene;
	RemoveSelectedTilesHandler(BoardScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void a(b timerEvent) {
		// move the marked cells and their tiles from the board layers to the top layers
		for (int i=0; i<7; i++) {
			for (int j=0; j<7; j++) {
				for (scene.scanIndex=0; scene.scanIndex<scene.specialCells.size(); scene.scanIndex++) {
					if (i == scene.specialCells.elementAt(scene.scanIndex).getRow() && j == scene.specialCells.elementAt(scene.scanIndex).getColumn()) {
						scene.backgroundLayer.c(scene.cellSprites[i][j]);
						scene.tileLayer.c(scene.tiles[i][j]);
						scene.hudLayer.b(scene.cellSprites[i][j]);
						scene.debrisLayer.b(scene.tiles[i][j]);
						break;
					}
				}
			}
		}
	}

}
