/*
 * Runs a 7x7 tile board for a staged, scripted level: dragging links neighbouring tiles into a
 * chain, and releasing clears that chain, with the script stepping forward once for each accepted
 * move. updateBoard is given the frame delta and drives everything. It moves through the private
 * flags pendingResolve, resolving and settling in turn, and in this file each flag is set only by
 * the stage before it. Cell contents live in the ResourceManager singleton's tileGrid, while the
 * tiles array keeps a PieceSprite per cell for positions and effects. Cells outside the layout
 * hold a kind -2 blocker, which the kind checks keep out of selection, clearing and falling.
 * advanceLevel reloads the special cells and help text for the new levelIndex, then passes one
 * stage handler to a() on the scene.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import java.lang.reflect.Array;
import java.util.Vector;

import org.andengine.c.e.b_2;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.CellCoord;
import elranix.gs.geometry.SlotItem;
import elranix.gs.geometry.SpecialCell;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.TextWrapper;
import elranix.gs.scene2.PlayScene;
import elranix.sprite.BottomHudSprite;
import elranix.sprite.LeftHudSprite;
import elranix.sprite.PieceSprite;
import elranix.sprite.PlainSprite;
import elranix.sprite.RightHudSprite;
import elranix.sprite.TopHudSprite;

/**
 * The 7x7 board and its level script. Cell (i, j) is drawn at x = i * 68 + 1.5, y = 140 + j * 68,
 * so the first grid index is horizontal. The board logic reads ResourceManager.tileGrid, which
 * holds the SlotItem of each cell. In a SlotItem, getCol() is the first index, getState() the
 * second and getRow() the tile kind. A move goes through updateBoard in stages. The touch builds
 * selectedChain and the release sets pendingResolve. Resolving then clears tiles one by one and
 * places a bonus. Settling waits 0.28 s, after which the board is refilled and advanceLevel runs.
 */
public class BoardScene extends org.andengine.c.a_2 {
    public Vector<String> helpLines;
    /**
     * SlotItems in drag order. Connector k on effectLayer joins chain entries k and k+1, so the
     * chain and the connectors must grow and shrink together.
     */
    private Vector selectedChain;
    /**
     * Cells parsed from the current pendingObjects entry. Only these cells take a touch, they
     * spawn as kind 3, and clearTile removes tiles on them from debrisLayer instead of tileLayer.
     */
    public Vector<SpecialCell> specialCells;
    /**
     * One background sprite per cell, all 49 created in createGrid. Their h() and i() values
     * supply the position of every tile placed in that cell.
     */
    org.andengine.c.d.a_2[][] cellSprites;
    /**
     * PieceSprite per cell, kept next to tileGrid. clearTile resyncs an entry from tileGrid before
     * using it, while the bonus code reads it directly.
     */
    PieceSprite[][] tiles;
    org.andengine.c.a_2 backgroundLayer;
    private SlotItem cellCursor;
    PlayScene controller;
    org.andengine.c.a_2 debrisLayer;
    private org.andengine.c.d.e frameSprite;
    org.andengine.c.d.e helpPanel;
    private org.andengine.c.d.e helpRotator;
    b_2 helpText;
    private b_2 helpTitle;
    org.andengine.c.a_2 hudLayer;
    boolean paused;
    /**
     * Shared loop counter, reused by the constructor, advanceLevel, refillBoard, spawnTile and
     * updateBoard. Each of these resets it to 0 before its loop, so no value carries over between
     * them.
     */
    int scanIndex;
    private PlainSprite blockerSprite;
    private org.andengine.c.a_2 effectLayer;
    private CellCoord spawnPoint;
    private org.andengine.c.a_2 frameLayer;

    int levelIndex;
    org.andengine.c.a_2 tileLayer;
    /**
     * Scratch flag, also reused by spawnTile and updateBoard. It stays true unless the cell being
     * checked is a special cell.
     */
    boolean spawned;
    /**
     * Passed as the last PieceSprite argument. The values set in updateBoard (5, 7, 6, 8, 10) are
     * matched by the getMode() tests made while resolving: 7 clears an area, 8 a column and 10 a
     * cross.
     */
    private int tileKind;
    /**
     * Kind given to a bonus tile. evaluateSelection sets it to the last chained tile's kind, and
     * the four- and six-tile bonuses override it with 5 and 6.
     */
    int nextTileType;
    /**
     * Set by requestResolve when a touch ends. It is read on the same or the next updateBoard tick
     * and cleared there, whether the chain is accepted or rejected.
     */
    private boolean pendingResolve;
    /**
     * The five match flags are reset by evaluateSelection, and at most one is then set from the
     * chain length. They are read only once the chain has fully drained.
     */
    private boolean matchFour;
    private boolean matchFive;
    private int sixCount;
    private boolean matchSix;
    private boolean matchSeven;
    private boolean matchEight;
    private org.andengine.c.d.e boardBackground;
    private boolean resolving;
    /**
     * Touch selection is refused while this is false. Nothing in this file sets it to true.
     */
    boolean specialEnabled;
    /**
     * Seconds left before the next chain tile is cleared. It is reloaded with 0.1 after each
     * clear, so a 5-tile chain takes about 0.5 s to drain.
     */
    private float dropTimer;
    private boolean settling;
    /**
     * Counts down on every tick while it is positive, not only while settling. A reset to 0.28
     * therefore restarts the wait before refillBoard runs.
     */
    private float settleTimer;
    PieceSprite pendingBonus;
    PieceSprite tempTile;
    /**
     * 1 marks a playable cell and 0 a blocker cell. Allocated lazily, but it is always null at
     * this point, so it is created here.
     */
    private int[][] layout;

    /**
     * Sets up the timers and layers, builds the layout, loads level 0's special cells and help
     * text, and then fills the grid. createGrid must run after cellSprites, layout and
     * specialCells exist, because spawnTile reads all three.
     */
    public BoardScene(PlayScene playScene, org.andengine.c.a_2 backgroundLayer, org.andengine.c.a_2 tileLayer, org.andengine.c.a_2 frameLayer, org.andengine.c.a_2 hudLayer, org.andengine.c.a_2 effectLayer, org.andengine.c.a_2 debrisLayer2) {
        this.levelIndex = 0;
        this.sixCount = 0;
        this.tileKind = 0;
        this.dropTimer = 0.1f;
        this.settleTimer = 0.28f;
        this.pendingResolve = false;
        this.resolving = false;
        this.specialEnabled = false;
        this.settling = false;
        this.paused = false;
        this.backgroundLayer = backgroundLayer;
        this.tileLayer = tileLayer;
        this.frameLayer = frameLayer;
        this.hudLayer = hudLayer;
        this.effectLayer = effectLayer;
        this.debrisLayer = debrisLayer2;
        this.controller = playScene;
        this.selectedChain = new Vector();
        if (this.layout == null) {
            this.layout = (int[][]) Array.newInstance(Integer.TYPE, new int[]{7, 7});
        }
        this.tiles = (PieceSprite[][]) Array.newInstance(PieceSprite.class, new int[]{7, 7});
        // Playable cells: inner columns, top five rows
        for (int cx = 0; cx < 7; cx++) {
            for (int cy = 0; cy < 7; cy++) {
                // Worked cases: (0,2) gives 0 because it is an edge column, (3,5) gives 0 because
                // cy is at least 5, and (3,4) gives 1. That leaves a 5x5 block of 25 playable
                // cells.
                if (cx == 0 || cx == 6 || cy >= 5) {
                    this.layout[cx][cy] = 0;
                } else {
                    this.layout[cx][cy] = 1;
                }
            }
        }
        this.specialCells = new Vector();
        this.scanIndex = 0;
        // The entry is the text before the first ':', split on ';' into "x,y" pairs. For example
        // "2,3;4,1:rest" gives the special cells (2,3) and (4,1). The string is split again on
        // each pass, and a malformed pair throws from parseInt.
        while (this.scanIndex < ((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";").length) {
            this.specialCells.addElement(new SpecialCell(Integer.parseInt(((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";")[this.scanIndex].split(",")[0]), Integer.parseInt(((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";")[this.scanIndex].split(",")[1])));
            this.scanIndex++;
        }
        this.cellSprites = (org.andengine.c.d.a_2[][]) Array.newInstance(org.andengine.c.d.a_2.class, new int[]{7, 7});
        this.boardBackground = new org.andengine.c.d.e(0.0f, 0.0f, ResourceManager.getInstance().backgroundTexture01, ResourceManager.getInstance().bufferManager);
        this.frameSprite = new org.andengine.c.d.e(-2.0f, -2.0f, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
        this.frameSprite.h((float) (GameGlobals.screenWidth + 4));
        this.frameSprite.i((float) (GameGlobals.screenHeight + 4));
        this.helpPanel = new PageTouchListener(this, 0.0f, (float) (GameGlobals.screenHeight - ResourceManager.getInstance().fruitSprite28.c()), ResourceManager.getInstance().fruitSprite28, ResourceManager.getInstance().bufferManager);
        this.helpRotator = new org.andengine.c.d.e(0.0f, -90.0f, ResourceManager.getInstance().fruitSprite24, ResourceManager.getInstance().bufferManager);
        this.helpPanel.b(this.helpRotator);
        this.helpTitle = new b_2(100.0f, -40.0f, ResourceManager.getInstance().fontTime, "Help game", ResourceManager.getInstance().bufferManager);
        this.helpTitle.a(((this.helpPanel.x() / 2.0f) - (this.helpTitle.x() / 2.0f)) + 50.0f);
        this.helpText = new b_2(30.0f, 0.0f, ResourceManager.getInstance().fontRequire, (CharSequence) ResourceManager.getInstance().objectList.elementAt(this.levelIndex), 500, ResourceManager.getInstance().bufferManager);
        // The help string for levelIndex is wrapped at width 400. The first wrapped line goes into
        // helpText itself and the remaining lines become its children.
        this.helpLines = TextWrapper.wrapText(400, (String) ResourceManager.getInstance().objectList.elementAt(this.levelIndex), this.helpText);
        this.helpText.a(this.helpLines.elementAt(0));
        for (int i = 1; i < this.helpLines.size(); i++) {
            // Line i sits i * 40 below helpText's y(). With three lines, the children go at y() -
            // 40 and y() - 80.
            b_2 t = new b_2(0.0f, this.helpText.y() - i * 40, ResourceManager.getInstance().fontRequire, this.helpLines.elementAt(i), ResourceManager.getInstance().bufferManager);
            this.helpText.b(t);
        }
        this.helpPanel.b(this.helpTitle);
        this.helpPanel.b(this.helpText);
        playScene.a(this.helpPanel);
        this.backgroundLayer.b(this.boardBackground);
        this.frameLayer.b(this.frameSprite);
        this.hudLayer.b(this.helpPanel);
        // Run before the layers are attached, so the grid's sprites are already in the layers when
        // the layers join the scene.
        createGrid();
        b(backgroundLayer);
        b(tileLayer);
        b(frameLayer);
        b(hudLayer);
        b(effectLayer);
        b(debrisLayer2);
    }

    /**
     * Called once after every resolved move, so levelIndex counts moves as well as stages. The
     * special cells are loaded from the entry at the old index, and the help text from the entry
     * at the incremented index.
     */
    private void advanceLevel() {
        this.specialCells.clear();
        // Up to index 11 the next stage's special cells are parsed in the same "x,y;..." form used
        // by the constructor. From 12 onward the board is wound down instead.
        if (this.levelIndex < 12) {
            this.scanIndex = 0;
            while (this.scanIndex < ((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";").length) {
                this.specialCells.addElement(new SpecialCell(Integer.parseInt(((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";")[this.scanIndex].split(",")[0]), Integer.parseInt(((String) ResourceManager.getInstance().pendingObjects.elementAt(this.levelIndex)).split(":")[0].split(";")[this.scanIndex].split(",")[1])));
                this.scanIndex++;
            }
        } else {
            // The final branch detaches pendingBonus from helpPanel if one was set, takes the
            // frame off frameLayer, and schedules showLevelComplete with 2.5 s.
            if (this.pendingBonus != null) {
                this.helpPanel.c(this.pendingBonus);
            }
            this.frameLayer.c(this.frameSprite);
            showLevelComplete(this);
        }
        this.levelIndex++;
        // The old wrapped lines are dropped and n() is called on helpText before the new help text
        // is wrapped into it.
        this.helpLines.clear();
        this.helpText.n();
        this.helpLines = TextWrapper.wrapText(400, (String) ResourceManager.getInstance().objectList.elementAt(this.levelIndex), this.helpText);
        this.helpText.a(this.helpLines.elementAt(0));
        for (int i = 1; i < this.helpLines.size(); i++) {
            // Extra lines are placed at i * helpText.y() - 40. The line with i == 2 then gets
            // b(i() - 40) before it is attached.
            b_2 t = new b_2(0.0f, ((float) i) * this.helpText.y() - 40.0f, ResourceManager.getInstance().fontRequire, this.helpLines.elementAt(i), ResourceManager.getInstance().bufferManager);
            if (i == 2) {
                t.b(t.i() - 40.0f);
            }
            this.helpText.b(t);
        }
        // Maps the new levelIndex (1 to 12) to a single stage method. Higher values schedule
        // nothing.
        if (this.levelIndex <= 12) {
            if (this.levelIndex == 1) {
                showIntroScene(this);
            } else if (this.levelIndex == 2) {
                showStageTwo(this);
            } else if (this.levelIndex == 3) {
                // Stage 3 also resets nextTileType to 0 before its handler is scheduled.
                this.nextTileType = 0;
                showStageThree(this);
            } else if (this.levelIndex == 4) {
                showStageFour(this);
            } else if (this.levelIndex == 5) {
                showStageFive(this);
            } else if (this.levelIndex == 6) {
                showStageSix(this);
            } else if (this.levelIndex == 7) {
                showStageSeven(this);
            } else if (this.levelIndex == 8) {
                showStageEight(this);
            } else if (this.levelIndex == 9) {
                showStageNine(this);
            } else if (this.levelIndex == 10) {
                showStageTen(this);
            } else if (this.levelIndex == 11) {
                showStageEleven(this);
            } else if (this.levelIndex == 12) {
                showEndingScene(this);
            }
        }
    }

    /**
     * Every show method wraps one handler class together with the values 0.5f (2.5f for
     * showLevelComplete) and false, and passes it to a() on the scene given.
     */
    private void showEndingScene(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ClearTypeTenHandler(this)));
    }

    /**
     * Two passes. The first makes gaps fall: it goes bottom-up from y = 6 to 1 so that each empty
     * cell takes the nearest movable tile above it, and the cell that tile leaves is handled when
     * the loop reaches it. The second tops up each column from y = 0 with new random tiles.
     */
    private void refillBoard() {
        int x = 6;
        // Row 0 is skipped, since nothing above it can fall into it.
        for (int y = 6; y > 0; y--) {
            for (int x2 = 6; x2 >= 0; x2--) {
                if (!hasTile(x2, y)) {
                    pullTileDown(x2, y);
                }
            }
        }
        while (x >= 0) {
            if (!hasTile(x, 0)) {
                // Counts the empty cells from the top of column x going down. Only columns whose
                // top cell is still empty after the first pass get new tiles.
                int count = countEmptyCells(x, 0, false);
                for (int y2 = count - 1; y2 >= 0; y2--) {
                    // The new kind comes from randomInRange(0, 1, ...). Its mode is forced to 0
                    // through tileKind.
                    int kind = GameGlobals.randomInRange(0, 1, GameActivity.getInstance().random);
                    this.tileKind = 0;
                    // Each new tile starts count cells above its slot, at y = 140 + (y2 - count) *
                    // 68. With count = 2, the tile for y2 = 1 starts at 72 and the one for y2 = 0
                    // at 4, which is 136 above their slots at 208 and 140.
                    this.tiles[x][y2] = new PieceSprite(this.cellSprites[x][y2].h(), 140.0f + ((float) ((y2 - count) * 68)), 68.0f, 68.0f, GameGlobals.getTextureByIndex(kind), ResourceManager.getInstance().bufferManager, kind, x, y2, this.tileKind);
                    // Move special cell backgrounds from the HUD layer back to the background layer
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 7; j++) {
                            this.scanIndex = 0;
                            while (this.scanIndex < this.specialCells.size()) {
                                if (i != ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getX() || j != ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getY()) {
                                    this.scanIndex++;
                                    continue;
                                }
                                try {
                                    this.hudLayer.c(this.cellSprites[i][j]);
                                    this.backgroundLayer.b(this.cellSprites[i][j]);
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                    }
                    this.tileLayer.b(this.tiles[x][y2]);
                    // The same count is passed to addStep, matching the count-cell offset from
                    // which each new tile starts.
                    this.tiles[x][y2].addStep(0.3f, 0, count);
                    // The tileGrid entry is written at once, so later hasTile and countEmptyCells
                    // calls see the cell as filled even though the sprite is still moving.
                    ResourceManager.getInstance().tileGrid[x][y2] = new SlotItem(this.tiles[x][y2], kind, x, y2);
                }
            }
            x--;
        }
    }

    /**
     * Decides which bonus, if any, the accepted chain earns, judged from its length and its last
     * tile. The result is left in spawnPoint, the match flags and nextTileType, for updateBoard to
     * read once the chain has drained.
     */
    private void evaluateSelection() {
        this.spawnPoint = null;
        this.matchFour = false;
        this.matchFive = false;
        this.matchSix = false;
        this.matchSeven = false;
        this.matchEight = false;
        this.matchEight = false;
        // Only a last tile with mode 0 can earn a bonus. If the last tile is itself a bonus, every
        // flag stays false and spawnPoint stays null.
        if (this.tiles[((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getCol()][((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getState()].getMode() == 0) {
            if (this.selectedChain.size() == 4) {
                this.matchFour = true;
            } else if (this.selectedChain.size() == 5) {
                this.matchFive = true;
            } else if (this.selectedChain.size() == 6) {
                this.matchSix = true;
            } else if (this.selectedChain.size() == 7) {
                this.matchSeven = true;
            } else if (this.selectedChain.size() >= 8) {
                this.matchEight = true;
            } else {
                // Chains of 3 leave all flags false and spawnPoint null, and updateBoard reads
                // spawnPoint only inside a set flag. Chains of 2 or fewer never reach this point.
                return;
            }
            this.spawnPoint = new CellCoord(((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getCol(), ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getState(), -1);
            // The bonus is placed in the last chained cell, and its kind defaults to the kind that
            // cell holds now, before the chain is cleared.
            this.nextTileType = ResourceManager.getInstance().tileGrid[((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getCol()][((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getState()].getRow();
        }
    }

    /**
     * Counts consecutive empty cells from startY, going up when upward is true and down otherwise,
     * and stops at the first filled cell. It returns 0 if startY itself is filled.
     */
    private int countEmptyCells(int x, int startY, boolean upward) {
        int count = 0;
        if (upward) {
            int y = startY;
            while (y >= 0 && !hasTile(x, y)) {
                count++;
                y--;
            }
        } else {
            int y2 = startY;
            while (y2 < 7 && !hasTile(x, y2)) {
                count++;
                y2++;
            }
        }
        return count;
    }

    /**
     * The first index is row and the second is column, so row is the horizontal grid index gridX
     * passed from updateBoard. Blockers (kind -2) and kinds above 11 are ignored.
     */
    private void selectTile(int row, int column) {
        if (ResourceManager.getInstance().tileGrid[row][column] != null && isTileType(ResourceManager.getInstance().tileGrid[row][column].getRow())) {
            if (this.selectedChain.isEmpty()) {
                this.selectedChain.addElement(ResourceManager.getInstance().tileGrid[row][column]);
                this.tiles[row][column].startAnimation();
                this.tiles[row][column].body.c(1);
                GameGlobals.soundEffects.playSound(5);
            } else if (this.selectedChain.size() <= 1 || ResourceManager.getInstance().tileGrid[row][column].getCol() != ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 2)).getCol() || ResourceManager.getInstance().tileGrid[row][column].getState() != ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 2)).getState()) {
                int prevRow = ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getCol();
                int prevCol = ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getState();
                this.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[prevRow][prevCol].getItem();
                // Must touch the last tile (8 directions) and match its variant, or involve a wildcard (5 or 6)
                if ((prevRow - 1 == row && prevCol == column || prevRow + 1 == row && prevCol == column || prevRow == row && prevCol - 1 == column
                        || prevRow == row && prevCol + 1 == column || prevRow - 1 == row && prevCol + 1 == column || prevRow - 1 == row && prevCol - 1 == column
                        || prevRow + 1 == row && prevCol - 1 == column || prevRow + 1 == row && prevCol + 1 == column) && (this.tempTile.getVariant()
                        == ResourceManager.getInstance().tileGrid[row][column].getRow() || ResourceManager.getInstance().tileGrid[row][column].getRow() == 5 || this.tempTile.getVariant() == 5
                        || ResourceManager.getInstance().tileGrid[row][column].getRow() == 6 || this.tempTile.getVariant() == 6)) {
                    // A chain may hold at most one kind 6 tile, so a second one is refused. The
                    // count loop stops as soon as it finds one.
                    if (ResourceManager.getInstance().tileGrid[row][column].getRow() == 6) {
                        this.sixCount = 0;
                        for (int k = 0; k < this.selectedChain.size() && this.sixCount < 1; k++) {
                            if (((SlotItem) this.selectedChain.elementAt(k)).getRow() == 6) {
                                this.sixCount++;
                            }
                        }
                        if (this.sixCount >= 1) {
                            return;
                        }
                    }
                    // After a kind 6 tile, the new tile must share the kind of every chain tile
                    // that is not kind 6, unless it is kind 5. For example, a chain of kinds [1,
                    // 6] accepts kind 1 or 5 next but refuses kind 0.
                    if (this.tempTile.getVariant() == 6 && this.selectedChain.size() > 1) {
                        for (int i = 0; i < this.selectedChain.size(); i++) {
                            if (ResourceManager.getInstance().tileGrid[row][column].getRow() != ((SlotItem) this.selectedChain.elementAt(i)).getRow() && ((SlotItem) this.selectedChain.elementAt(i)).getRow() != 6 && ResourceManager.getInstance().tileGrid[row][column].getRow() != 5) {
                                return;
                            }
                        }
                    }
                    // Reference check against the SlotItems already in the chain. It stops a drag
                    // that loops back onto a tile from adding that tile twice.
                    for (int i2 = 0; i2 < this.selectedChain.size(); i2++) {
                        if (ResourceManager.getInstance().tileGrid[row][column] == this.selectedChain.elementAt(i2)) {
                            return;
                        }
                    }
                    // The connector is added before the tile is appended, so its index size - 1 is
                    // the index of the previous tile. That index matches the size - 2 used later
                    // on step-back.
                    addConnector(prevRow, prevCol, row, column, this.selectedChain.size() - 1);
                    this.selectedChain.addElement(ResourceManager.getInstance().tileGrid[row][column]);
                    this.tempTile = (PieceSprite) ResourceManager.getInstance().tileGrid[row][column].getItem();
                    this.tempTile.startAnimation();
                    this.tempTile.body.c(1);
                    GameGlobals.soundEffects.playSound(5);
                }
            } else {
                // Removes the connector that ends at the last tile, un-highlights that tile, and
                // shortens the chain by one.
                removeConnector(this.selectedChain.size() - 2);
                this.tempTile = (PieceSprite) ((SlotItem) this.selectedChain.elementAt(this.selectedChain.size() - 1)).getItem();
                this.tempTile.stopAnimation();
                this.tempTile.body.c(0);
                this.selectedChain.removeElementAt(this.selectedChain.size() - 1);
                GameGlobals.soundEffects.playSound(5);
            }
        }
    }

    /**
     * Fills one cell at creation. x is the layout value, (y, w) is the cell, and h is not read.
     * Layout 0 places a kind -2 PlainSprite blocker, layout 1 places a PieceSprite with mode 0,
     * and other values leave the cell empty.
     */
    private void spawnTile(int x, int y, int w, int h) {
        switch (x) {
            case 0:
                this.blockerSprite = new PlainSprite(this.cellSprites[y][w].h(), this.cellSprites[y][w].i(), 68.0f, 68.0f, ResourceManager.getInstance().fruitTile22, ResourceManager.getInstance().bufferManager);
                this.tileLayer.b(this.blockerSprite);
                // Blockers get a tileGrid entry too, so hasTile treats blocker cells as filled and
                // refill never tries to fill them.
                ResourceManager.getInstance().tileGrid[y][w] = new SlotItem(this.blockerSprite, -2, y, w);
                return;
            case 1:
                // Special cells override the random kind with 3. The scan stops at the first
                // match.
                int variant = GameGlobals.randomInRange(0, 1, GameActivity.getInstance().random);
                this.spawned = true;
                this.scanIndex = 0;
                while (this.scanIndex < this.specialCells.size()) {
                    if (y == ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getX() && w == ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getY()) {
                        variant = 3;
                        this.spawned = false;
                        break;
                    }
                    this.scanIndex++;
                }
                this.tiles[y][w] = new PieceSprite(this.cellSprites[y][w].h(), this.cellSprites[y][w].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(variant), ResourceManager.getInstance().bufferManager, variant, y, w, 0);
                this.tileLayer.b(this.tiles[y][w]);
                ResourceManager.getInstance().tileGrid[y][w] = new SlotItem(this.tiles[y][w], variant, y, w);
                return;
            default:
                return;
        }
    }

    /**
     * Removes one tile from the board with its hint effect and adds one to controller.counter. The
     * isTileType check also keeps the cast below from being applied to a blocker's PlainSprite. A
     * mode 27 tile instead loses its shield and stays in the grid.
     */
    private void clearTile(int row, int column) {
        if (ResourceManager.getInstance().tileGrid[row][column] != null && isTileType(ResourceManager.getInstance().tileGrid[row][column].getRow()) && ResourceManager.getInstance().tileGrid[row][column].getRow() >= 0) {
            this.tiles[row][column] = (PieceSprite) ResourceManager.getInstance().tileGrid[row][column].getItem();
            if (this.tiles[row][column].getMode() != 27) {
                this.controller.counter++;
                this.spawned = true;
                for (int i = 0; i < this.specialCells.size(); i++) {
                    if (row == ((SpecialCell) this.specialCells.elementAt(i)).getX() && column == ((SpecialCell) this.specialCells.elementAt(i)).getY()) {
                        this.spawned = false;
                        break;
                    }
                }
                // Tiles on ordinary cells are taken off tileLayer and tiles on special cells off
                // debrisLayer. In both cases the hint goes onto tileLayer.
                if (this.spawned) {
                    this.tileLayer.c(this.tiles[row][column]);
                    this.tileLayer.b(this.tiles[row][column].createHint(this.tiles[row][column].h(), this.tiles[row][column].i()));
                } else {
                    this.debrisLayer.c(this.tiles[row][column]);
                    this.tileLayer.b(this.tiles[row][column].createHint(this.tiles[row][column].h(), this.tiles[row][column].i()));
                }
                // Nulling the cell makes any later clearTile call on it do nothing. That is what
                // allows the area and line clears below to overlap one another.
                ResourceManager.getInstance().tileGrid[row][column] = null;
                GameGlobals.soundEffects.playSound(1);
                return;
            }
            // Shielded tile: remove the shield instead of the tile
            this.tiles[row][column].stopAnimation();
            this.tiles[row][column].body.c(0);
            this.tiles[row][column].iceSprite.O();
            this.tiles[row][column].setMode(0);
            this.hudLayer.b(this.tiles[row][column].createGhost(this.tiles[row][column].h(), this.tiles[row][column].i()));
            GameGlobals.soundEffects.playSound(4);
        }
    }

    /**
     * Clears the cell and its up to eight in-bounds neighbours. At the corner (0,0) only (0,0),
     * (1,0), (0,1) and (1,1) are cleared.
     */
    private void clearArea(int row, int column) {
        clearTile(row, column);
        if (row - 1 >= 0) {
            clearTile(row - 1, column);
        }
        if (row + 1 < 7) {
            clearTile(row + 1, column);
        }
        if (column - 1 >= 0) {
            clearTile(row, column - 1);
        }
        if (column + 1 < 7) {
            clearTile(row, column + 1);
        }
        if (row - 1 >= 0 && column - 1 >= 0) {
            clearTile(row - 1, column - 1);
        }
        if (row + 1 < 7 && column + 1 < 7) {
            clearTile(row + 1, column + 1);
        }
        if (row - 1 >= 0 && column + 1 < 7) {
            clearTile(row - 1, column + 1);
        }
        if (row + 1 < 7 && column - 1 >= 0) {
            clearTile(row + 1, column - 1);
        }
    }

    /**
     * Clears every cell that shares the first index. The opening call repeats one cell of the
     * loop, and the repeat does nothing because clearTile has already nulled it.
     */
    private void clearRow(int column, int index) {
        clearTile(column, index);
        for (int i = 0; i < 7; i++) {
            clearTile(column, i);
        }
    }

    /**
     * Clears every cell that shares the second index, the counterpart of clearRow.
     */
    private void clearColumn(int row, int index) {
        clearTile(row, index);
        for (int i = 0; i < 7; i++) {
            clearTile(i, index);
        }
    }

    /**
     * Union of clearColumn and clearRow through one cell. The cell where the two lines cross is
     * cleared once, and the later calls on it find it null.
     */
    private void clearCross(int column, int index) {
        clearTile(column, index);
        for (int i = 0; i < 7; i++) {
            clearTile(i, index);
        }
        for (int i2 = 0; i2 < 7; i2++) {
            clearTile(column, i2);
        }
    }

    /**
     * Kinds 0 to 11 count as selectable and clearable. This excludes the -2 blocker.
     */
    private boolean isTileType(int kind) {
        return kind >= 0 && kind <= 11;
    }

    private boolean isValidKind(int value) {
        return value >= 0 && value <= 21;
    }

    /**
     * Out-of-range coordinates give false. In-range cells are filled when tileGrid holds any
     * entry, blockers included.
     */
    private boolean hasTile(int x, int y) {
        return x >= 0 && x <= 7 && y >= 0 && y <= 7 && ResourceManager.getInstance().tileGrid[x][y] != null;
    }

    /**
     * Scans upward from the cell above (column, row) for the first tile of kind 0 to 6, and moves
     * it into the gap. It passes over empty cells and unmovable entries, such as blockers and
     * kinds 7 to 11, which keep their place. If nothing is found, the cell stays empty.
     */
    private void pullTileDown(int column, int row) {
        for (int i = row - 1; i >= 0; i--) {
            this.cellCursor = ResourceManager.getInstance().tileGrid[column][i];
            if (this.cellCursor != null && isValidKind(this.cellCursor.getRow()) && this.cellCursor.getRow() >= 0 && this.cellCursor.getRow() <= 6) {
                this.tempTile = (PieceSprite) this.cellCursor.getItem();
                ResourceManager.getInstance().tileGrid[column][row] = this.cellCursor;
                ResourceManager.getInstance().tileGrid[column][i] = null;
                // The fall distance is row - i cells. For example, a tile taken from i = 1 into
                // row 4 is given 3.
                this.tempTile.addStep(0.3f, 0, row - i);
                ResourceManager.getInstance().tileGrid[column][row].setState(row);
                this.tempTile = null;
                return;
            }
        }
    }

    final void showIntroScene(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new RemoveSelectedTilesHandler(this)));
    }

    private void showLevelComplete(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(2.5f, false, new DisableMusicPreferenceHandler(this)));
    }

    private void showStageTwo(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ShowMarkerFiveHandler(this)));
    }

    private void showStageThree(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new UpgradeTileHandler(this)));
    }

    private void showStageFour(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ShowMarkerSevenHandler(this)));
    }

    private void showStageFive(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ClearNonSevenHandler(this)));
    }

    private void showStageSix(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new LevelGridBuilder(this)));
    }

    private void showStageSeven(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ClearNonSixHandler(this)));
    }

    private void showStageEight(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ShowMarkerHandler(this)));
    }

    /**
     * Creates the 49 background sprites but shows only the playable ones. It then fills every cell
     * through spawnTile, from the last index back to the first.
     */
    private void createGrid() {
        for (int col = 0; col < 7; col++) {
            for (int row = 0; row < 7; row++) {
                this.cellSprites[col][row] = new org.andengine.c.d.a_2(((float) (col * 68)) + 1.5f, 140.0f + ((float) (row * 68)), ResourceManager.getInstance().fruitTile27, ResourceManager.getInstance().bufferManager);
                if (this.layout[col][row] > 0) {
                    this.backgroundLayer.b(this.cellSprites[col][row]);
                }
            }
        }
        for (int col2 = this.layout.length - 1; col2 >= 0; col2--) {
            for (int row2 = this.layout[col2].length - 1; row2 >= 0; row2--) {
                this.nextTileType = 0;
                spawnTile(this.layout[col2][row2], col2, row2, this.nextTileType);
            }
        }
    }

    private void showStageNine(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ClearTilesHandler(this)));
    }

    private void requestResolve() {
        this.pendingResolve = true;
    }

    private void showStageTen(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ShowMarkerPairHandler(this)));
    }

    /** With a variant-6 tile in the chain, every tile of each chained variant is cleared. */
    private void explodeChain() {
        // Finds whether the chain holds a kind 6 tile. Without one, the method leaves the chain
        // untouched.
        boolean containsSpecial = false;
        int i = 0;
        while (true) {
            if (i < this.selectedChain.size()) {
                if (((SlotItem) this.selectedChain.elementAt(i)).getRow() == 6) {
                    containsSpecial = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // Example: a chain of kinds [1, 6, 1] clears the kind 6 tile itself and then every kind 1
        // tile on the board. The second 1 finds those cells already null. Emptying the chain ends
        // the per-tile draining, and the bonus step follows on the next tick.
        if (containsSpecial) {
            for (int i2 = 0; i2 < this.selectedChain.size(); i2++) {
                if (((SlotItem) this.selectedChain.elementAt(i2)).getRow() == 6 || ((SlotItem) this.selectedChain.elementAt(i2)).getRow() == 5) {
                    clearTile(((SlotItem) this.selectedChain.elementAt(i2)).getCol(), ((SlotItem) this.selectedChain.elementAt(i2)).getState());
                } else {
                    for (int row = 0; row < 7; row++) {
                        for (int column = 0; column < 7; column++) {
                            if (ResourceManager.getInstance().tileGrid[row][column] != null && ResourceManager.getInstance().tileGrid[row][column].getRow() == ((SlotItem) this.selectedChain.elementAt(i2)).getRow()) {
                                clearTile(row, column);
                            }
                        }
                    }
                }
            }
            this.selectedChain.clear();
        }
    }

    private void showStageEleven(BoardScene scene) {
        scene.a(new org.andengine.b.b.b.b(0.5f, false, new ShowMarkerLogHandler(this)));
    }

    /**
     * (x1, x2) is the previous cell and (y1, y2) the new one, each as (first index, second index).
     * The sprite class is chosen from the step direction and placed at the midpoint of the two
     * cell centres. type is the connector's chain index.
     */
    public void addConnector(int x1, int x2, int y1, int y2, int type) {
        // The first term is multiplied by 0, so this holds exactly when the second index is
        // unchanged, which is a step along the first index.
        if ((y1 - x1) * 0 + (y2 - x2) * 1 == 0) {
            org.andengine.c.d.e connectorSprite = new TopHudSprite((cellCenterX(x1) + cellCenterX(y1)) / 2.0f, (cellCenterY(x2) + cellCenterY(y2)) / 2.0f);
            connectorSprite.a_(type);
            this.effectLayer.b(connectorSprite);
        } else if ((y1 - x1) * (y2 - x2) == 0) {
            org.andengine.c.d.e connectorSprite2 = new BottomHudSprite((cellCenterX(x1) + cellCenterX(y1)) / 2.0f, (cellCenterY(x2) + cellCenterY(y2)) / 2.0f);
            connectorSprite2.a_(type);
            this.effectLayer.b(connectorSprite2);
        } else if ((y1 - x1) * (y2 - x2) > 0) {
            org.andengine.c.d.e connectorSprite3 = new LeftHudSprite((cellCenterX(x1) + cellCenterX(y1)) / 2.0f, (cellCenterY(x2) + cellCenterY(y2)) / 2.0f);
            connectorSprite3.a_(type);
            this.effectLayer.b(connectorSprite3);
        } else {
            org.andengine.c.d.e connectorSprite4 = new RightHudSprite((cellCenterX(x1) + cellCenterX(y1)) / 2.0f, (cellCenterY(x2) + cellCenterY(y2)) / 2.0f);
            connectorSprite4.a_(type);
            this.effectLayer.b(connectorSprite4);
        }
    }

    /**
     * Centre of a 68-pixel cell along the first index. For example, col 2 gives 170.
     */
    public float cellCenterX(int col) {
        return (float) ((col * 68) + 34);
    }

    /**
     * Equal to 140 + row * 68 + 34, the centre of a row with the grid's 140-pixel top offset. For
     * example, row 3 gives 378.
     */
    public float cellCenterY(int row) {
        return (float) (174 + (row * 68));
    }

    /**
     * Passes the connector's chain index to effectLayer.b. Callers use size - 2, the connector
     * that ends at the last chain tile.
     */
    public void removeConnector(int index) {
        this.effectLayer.b(index);
    }

    /**
     * Called every frame. The stages run in order within one call, so a release can be accepted
     * and its resolving started on the same tick.
     */
    public void updateBoard(float tickDelta) {
        // While paused, showLevelSelect is called on every tick and nothing else runs.
        if (this.paused) {
            LevelManager.getInstance().showLevelSelect();
            return;
        }
        // Touches are read only while a finger is down and no chain is pending or resolving.
        // Settling does not block them.
        if (!(this.controller.touchEvent == null || !this.controller.touchDown || this.pendingResolve || this.resolving || this.paused)) {
            float tx = this.controller.touchEvent.b();
            float ty = this.controller.touchEvent.c();
            // The cast applies before the division, so integer division truncates toward zero. A
            // touch at ty = 100 gives (int) -40 / 68 = 0, which puts gridY at 0, but the distance
            // test then rejects it, since 174 - 100 = 74.
            int gridX = (int) tx / 68;
            int gridY = (int) (ty - 140.0f) / 68;
            // Only a touch within 30 pixels of a cell centre counts, which leaves an 8-pixel dead
            // band between neighbouring cells. For example, tx = 100 maps to cell 1 (centre 102)
            // and is kept, while tx = 70 also maps to cell 1 but is 32 away and is dropped.
            if (gridX >= 0 && gridX <= 6 && gridY >= 0 && gridY <= 6 && Math.abs(tx - cellCenterX(gridX)) < 30.0f
                    && Math.abs(ty - cellCenterY(gridY)) < 30.0f) {
                // Only special cells accept a touch, and only while they are enabled
                this.spawned = true;
                this.scanIndex = 0;
                while (this.scanIndex < this.specialCells.size()) {
                    if (gridX == ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getX() && gridY == ((SpecialCell) this.specialCells.elementAt(this.scanIndex)).getY()
                            && this.specialEnabled) {
                        this.nextTileType = 3;
                        this.spawned = false;
                        break;
                    }
                    this.scanIndex++;
                }
                if (!this.spawned) {
                    selectTile(gridX, gridY);
                }
            }
            // When touchEvent.e() returns 1, the touch is dropped and a resolve is requested. This
            // check sits inside the touch block, so it is skipped while a chain is pending or
            // resolving.
            if (this.controller.touchEvent.e() == 1) {
                this.controller.touchEvent = null;
                this.controller.touchDown = false;
                requestResolve();
            }
        }
        if (this.pendingResolve) {
            // Called on effectLayer, where addConnector placed the connector sprites, before the
            // chain is judged.
            this.effectLayer.n();
            // A chain is refused if it has 2 or fewer tiles, or if it is below the stage minimum:
            // 4 at stage 2, 5 at stage 4, 6 at stage 6, 7 at stage 8 and 8 at stage 11. A refused
            // chain is only un-highlighted and cleared, so advanceLevel does not run.
            if (this.selectedChain.size() <= 2 || ((this.levelIndex == 2 && this.selectedChain.size() < 4) || ((this.levelIndex == 4 && this.selectedChain.size() < 5) || ((this.levelIndex == 6 && this.selectedChain.size() < 6) || ((this.levelIndex == 8 && this.selectedChain.size() < 7) || (this.levelIndex == 11 && this.selectedChain.size() < 8)))))) {
                for (int i2 = this.selectedChain.size() - 1; i2 >= 0; i2--) {
                    if (this.tiles[((SlotItem) this.selectedChain.elementAt(i2)).getCol()][((SlotItem) this.selectedChain.elementAt(i2)).getState()] != null) {
                        this.tiles[((SlotItem) this.selectedChain.elementAt(i2)).getCol()][((SlotItem) this.selectedChain.elementAt(i2)).getState()].stopAnimation();
                        this.tiles[((SlotItem) this.selectedChain.elementAt(i2)).getCol()][((SlotItem) this.selectedChain.elementAt(i2)).getState()].body.c(0);
                    }
                }
                this.selectedChain.clear();
                this.pendingResolve = false;
                return;
            }
            // The counter starts at the chain length. clearTile adds one for each further tile it
            // removes, and the counter is reset to 0 after refill.
            if (this.selectedChain.size() > 0) {
                this.controller.counter = this.selectedChain.size();
                evaluateSelection();
                this.pendingResolve = false;
                this.resolving = true;
            }
        }
        if (this.resolving) {
            if (!this.selectedChain.isEmpty()) {
                // Only one chain tile is handled each time the 0.1 s timer runs out. The remaining
                // tiles wait for later ticks.
                this.dropTimer -= tickDelta;
                if (this.dropTimer <= 0.0f) {
                    this.dropTimer = 0.1f;
                    try {
                        // The first tile of the chain, not the last, decides the effect. Mode 7
                        // clears the 3x3 block, modes 9 and 8 clear a line through it, and mode 10
                        // clears both lines. One tile is taken every 0.1 s. It is taken from the
                        // chain, as such an effect may already have cleared its cell.
                        this.tempTile = (PieceSprite) ((SlotItem) this.selectedChain.elementAt(0)).getItem();
                        // May empty the whole chain at once. The size check after it then skips
                        // the per-tile work for the rest of this tick.
                        explodeChain();
                        if (this.selectedChain.size() > 0) {
                            if (this.tempTile.getMode() == 7) {
                                clearArea(((SlotItem) this.selectedChain.elementAt(0)).getCol(), ((SlotItem) this.selectedChain.elementAt(0)).getState());
                            } else if (this.tempTile.getMode() == 9) {
                                clearRow(((SlotItem) this.selectedChain.elementAt(0)).getCol(), ((SlotItem) this.selectedChain.elementAt(0)).getState());
                            } else if (this.tempTile.getMode() == 10) {
                                clearCross(((SlotItem) this.selectedChain.elementAt(0)).getCol(), ((SlotItem) this.selectedChain.elementAt(0)).getState());
                            } else if (this.tempTile.getMode() == 8) {
                                clearColumn(((SlotItem) this.selectedChain.elementAt(0)).getCol(), ((SlotItem) this.selectedChain.elementAt(0)).getState());
                            }
                            // A shielded first tile only loses its shield and leaves the chain.
                            // Its tileGrid entry stays, so the tile remains on the board.
                            if (this.tempTile.getMode() == 27) {
                                this.tempTile.stopAnimation();
                                this.tempTile.body.c(0);
                                this.tempTile.iceSprite.O();
                                this.tempTile.setMode(0);
                                this.debrisLayer.b(this.tempTile.createGhost(this.tempTile.h(), this.tempTile.i()));
                                GameGlobals.soundEffects.playSound(4);
                                this.selectedChain.removeElementAt(0);
                            } else {
                                this.debrisLayer.c(this.tempTile);
                                this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                                GameGlobals.soundEffects.playSound(1);
                                ResourceManager.getInstance().tileGrid[((SlotItem) this.selectedChain.elementAt(0)).getCol()][((SlotItem) this.selectedChain.elementAt(0)).getState()] = null;
                                this.selectedChain.removeElementAt(0);
                            }
                        }
                    } catch (Exception e) {
                        // On any failure, n() is called on debrisLayer and the chain is emptied,
                        // so the next tick goes straight to the bonus step.
                        this.debrisLayer.n();
                        this.selectedChain.clear();
                    }
                }
            } else {
                // Four tiles give a kind 5 tile with mode 5. Whatever now sits at spawnPoint is
                // removed first, because refill may not overwrite a filled cell.
                if (this.matchFour) {
                    this.nextTileType = 5;
                    this.tileKind = 5;
                    // The cell may already be null, since the chain or an area effect may have
                    // cleared it. The removal uses the tiles entry for that cell.
                    if (ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] != null) {
                        this.tempTile = this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()];
                        this.debrisLayer.c(this.tempTile);
                        this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                        GameGlobals.soundEffects.playSound(1);
                        ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = null;
                    }
                    this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()] = new PieceSprite(this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].h(), this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(this.nextTileType), ResourceManager.getInstance().bufferManager, this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY(), this.tileKind);
                    this.debrisLayer.b(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()]);
                    ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = new SlotItem(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()], this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY());
                } else if (this.matchFive) {
                    this.tileKind = 7;
                    if (ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] != null) {
                        this.tempTile = this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()];
                        this.debrisLayer.c(this.tempTile);
                        this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                        GameGlobals.soundEffects.playSound(1);
                        ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = null;
                    }
                    this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()] = new PieceSprite(this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].h(), this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(this.nextTileType), ResourceManager.getInstance().bufferManager, this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY(), this.tileKind);
                    this.debrisLayer.b(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()]);
                    ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = new SlotItem(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()], this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY());
                } else if (this.matchSix) {
                    this.nextTileType = 6;
                    this.tileKind = 6;
                    if (ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] != null) {
                        this.tempTile = this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()];
                        this.debrisLayer.c(this.tempTile);
                        this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                        GameGlobals.soundEffects.playSound(1);
                        ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = null;
                    }
                    this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()] = new PieceSprite(this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].h(), this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(this.nextTileType), ResourceManager.getInstance().bufferManager, this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY(), this.tileKind);
                    this.debrisLayer.b(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()]);
                    ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = new SlotItem(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()], this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY());
                } else if (this.matchSeven) {
                    if (ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] != null) {
                        this.tempTile = this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()];
                        this.debrisLayer.c(this.tempTile);
                        this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                        GameGlobals.soundEffects.playSound(1);
                        ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = null;
                    }
                    this.tileKind = 8;
                    this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()] = new PieceSprite(this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].h(), this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(this.nextTileType), ResourceManager.getInstance().bufferManager, this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY(), this.tileKind);
                    this.debrisLayer.b(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()]);
                    ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = new SlotItem(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()], this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY());
                } else if (this.matchEight) {
                    if (ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] != null) {
                        this.tempTile = this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()];
                        this.debrisLayer.c(this.tempTile);
                        this.debrisLayer.b(this.tempTile.createHint(this.tempTile.h(), this.tempTile.i()));
                        GameGlobals.soundEffects.playSound(1);
                        ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = null;
                    }
                    this.tileKind = 10;
                    this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()] = new PieceSprite(this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].h(), this.cellSprites[this.spawnPoint.getX()][this.spawnPoint.getY()].i(), 68.0f, 68.0f, GameGlobals.getTextureByIndex(this.nextTileType), ResourceManager.getInstance().bufferManager, this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY(), this.tileKind);
                    this.debrisLayer.b(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()]);
                    ResourceManager.getInstance().tileGrid[this.spawnPoint.getX()][this.spawnPoint.getY()] = new SlotItem(this.tiles[this.spawnPoint.getX()][this.spawnPoint.getY()], this.nextTileType, this.spawnPoint.getX(), this.spawnPoint.getY());
                }
                // Leaving resolving starts the 0.28 s settle wait, and the chain is emptied for
                // the next move. The match flags are left as they are until the next
                // evaluateSelection.
                this.resolving = false;
                this.settling = true;
                this.settleTimer = 0.28f;
                this.selectedChain.clear();
            }
        }
        // On the tick the timer passes zero, only the decrement happens. The refill runs on the
        // next tick, because this is an else-if.
        if (this.settleTimer > 0.0f) {
            this.settleTimer -= tickDelta;
        } else if (this.settling && this.settleTimer <= 0.0f) {
            this.settling = false;
            this.settleTimer = 0.28f;
            refillBoard();
            this.controller.counter = 0;
            advanceLevel();
        }
    }
}
