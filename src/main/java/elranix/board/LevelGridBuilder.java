/*
 * Implements an a(handler) callback that rewrites pieces on the shared BoardScene. It first
 * replaces board.pendingBonus with a new 68 by 68 PieceSprite placed at helpPanel's x() and y(),
 * each minus 68. It then checks a 7 by 7 grid against specialCells, and for each matching cell it
 * stores a new sprite in board.tiles and a matching SlotItem in ResourceManager's tileGrid, so
 * both stay in step. Board fields scanIndex, tempTile and nextTileType serve as working variables
 * and keep the values of the last cell handled.
 */
package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.item.CellPosition;
import elranix.gs.geometry.SlotItem;
import elranix.gs.ads.ResourceManager;
import elranix.sprite.PieceSprite;

class LevelGridBuilder implements org.andengine.b.b.b.a_2 {
    final BoardScene board;

    LevelGridBuilder(BoardScene scene) {
        this.board = scene;
    }

    // Places the bonus piece and turns every special cell into a type-2 tile.
    @Override
    public void a(org.andengine.b.b.b.b handler) {
        // The old pendingBonus goes to helpPanel.c before the field is replaced; on the first call
        // it is null and this step is skipped.
        if (this.board.pendingBonus != null) {
            this.board.helpPanel.c(this.board.pendingBonus);
        }
        BoardScene boardScene = this.board;
        float x = this.board.helpPanel.x() - 68.0f;
        float y = this.board.helpPanel.y() - 68.0f;
        boardScene.pendingBonus = new PieceSprite(x, y, 68.0f, 68.0f, ResourceManager.getInstance().fruitTile35,
                ResourceManager.getInstance().bufferManager, 2, -1, -1, 6);
        this.board.helpPanel.b(this.board.pendingBonus);
        // For every one of the 49 cells, scanIndex restarts at 0 and walks specialCells until it
        // finds an entry with the same row and column; the break then ends that scan, so a cell
        // listed twice is converted once.
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 7; col++) {
                this.board.scanIndex = 0;
                while (this.board.scanIndex < this.board.specialCells.size()) {
                    if (row != ((CellPosition) this.board.specialCells.elementAt(this.board.scanIndex)).getRow()
                            || col != ((CellPosition) this.board.specialCells.elementAt(this.board.scanIndex)).getCol()) {
                        BoardScene boardScene2 = this.board;
                        boardScene2.scanIndex++;
                    } else {
                        this.board.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[row][col].getItem();
                        // Exceptions in this block are swallowed and the break below still runs,
                        // so the scan moves on to the next cell whichever step failed.
                        try {
                            this.board.backgroundLayer.c(this.board.cellSprites[row][col]);
                            this.board.tileLayer.c(this.board.tempTile);
                            this.board.hudLayer.b(this.board.cellSprites[row][col]);
                            // Both the texture lookup and the new piece's type read nextTileType,
                            // so setting it once here keeps the two in step.
                            this.board.nextTileType = 2;
                            float h = this.board.cellSprites[row][col].h();
                            float i = this.board.cellSprites[row][col].i();
                            this.board.tiles[row][col] = new PieceSprite(h, i, 68.0f, 68.0f,
                                    GameGlobals.getTextureByIndex(this.board.nextTileType),
                                    ResourceManager.getInstance().bufferManager, this.board.nextTileType, row, col, 0);
                            ResourceManager.getInstance().tileGrid[row][col] = null;
                            // The new SlotItem wraps the sprite just stored in tiles, with type 2
                            // and the same row and column, so tileGrid and tiles refer to the same
                            // piece.
                            ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(this.board.tiles[row][col], this.board.nextTileType, row, col);
                            this.board.debrisLayer.b(this.board.tiles[row][col]);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            }
        }
    }
}
