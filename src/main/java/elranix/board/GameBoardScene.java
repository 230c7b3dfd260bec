/*
 * Runs one level of a 7x7 chain-clearing board. It builds the HUD and the board from the current
 * map; then tickBoard, called with elapsed seconds, turns touches into a chain of neighbouring
 * tiles, removes the chain one tile every 0.1 s, places a power tile for long chains, scores, and
 * refills and settles the board. The board lives in ResourceManager's tileGrid, which this class
 * rewrites in place along with its own tileTypes copy. Score, goal counters and touch state are
 * shared through GameScene fields. Progress is kept in boolean flags that tickBoard checks in a
 * fixed order each frame, and the playEffect methods hand later steps to listener classes after
 * set delays.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import java.util.Vector;

import org.andengine.c.e.b_2;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.CellCoord;
import elranix.gs.geometry.SlotItem;
import elranix.gs.geometry.Target;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.SceneIds;
import elranix.gs.scene2.GameScene;
import elranix.sprite.ArcMoveSimpleSprite;
import elranix.sprite.ArcMoveSprite;
import elranix.sprite.BottomHudSprite;
import elranix.sprite.CounterDisplay;
import elranix.sprite.ExpiringSprite;
import elranix.sprite.LeftHudSprite;
import elranix.sprite.ObjectiveScene;
import elranix.sprite.ParabolaSprite2;
import elranix.sprite.PathSprite;
import elranix.sprite.PieceSprite;
import elranix.sprite.PlainSprite;
import elranix.sprite.ReturnArcSprite;
import elranix.sprite.RightHudSprite;
import elranix.sprite.ScenerySprite;
import elranix.sprite.TexturedSprite;
import elranix.sprite.TopHudSprite;
import elranix.sprite.WaypointSprite;

/**
 * Cells are addressed as (x, y), with x the column 0..6 and y the row 0..6; falling means moving
 * to larger y, and cell y sits at screen y 140 + 68y. In tileGrid, SlotItem.getRow() holds the
 * cell's type code: 0..6 for coloured pieces, -1 for bursts, -2 for fixed cells and 12..23 for
 * blocks. getCol() and getState() hold x and y.
 */
public class GameBoardScene extends org.andengine.c.a_2 {

	/**
	 * started marks that the finished phase has shown its intro. checkPending drives the boost
	 * listener or clearAllTiles in that phase. busy is true while the block scan moved a piece,
	 * and it holds back the end decision. changed is set by goal flyers, overlay removal and burst
	 * removal; it is cleared on a frame with no goal credit left to spend, and the out-of-moves
	 * check waits for it.
	 */
	public boolean started, checkPending, busy, changed;
	/**
	 * cursorX and cursorY are scratch coordinates shared by settleTiles, both diagonal slides,
	 * canReachLeft, canReachRight and explodeAdjacentBursts, and each of these overwrites them.
	 * lastDirection picks the diagonal settleTiles tries first (0 left, 1 right). colorCount is
	 * the highest colour index and is passed as the upper bound to randomInRange.
	 */
	private int lastDirection, cursorX, cursorY, slot, sixCount, pendingType, specialKind, colorCount;
	/**
	 * moveDrainBudget is the part of the move bar still to shrink after the last move. barTarget
	 * is the growth the score bar still has to make toward its 214 cap.
	 */
	private float moveDrainBudget, barTarget;
	private org.andengine.c.d.e background, panel, bottomBar, hintIcon, boosterIcon, scoreBar, leftGoalBg, rightGoalBg, timeBar;
	private org.andengine.c.d.e leftGoalFrame, rightGoalFrame;
	private org.andengine.c.d.a_2 star1, star2, star3;
	org.andengine.c.d.e banner;
	/**
	 * selectionEnded means the touch ended and the chain waits to be judged. matchAnimating means
	 * the chain is being removed. refillPending asks for a refill once settleDelay has run out.
	 * duplicateFound is scratch for dropColumn, and movedThisStep reports a diagonal slide back to
	 * settleTiles.
	 */
	private boolean selectionEnded, matchAnimating, refillPending, duplicateFound, movedThisStep;
	/**
	 * Set when the goals are met, when time runs out or when the score target is drained; it stops
	 * touch input and the bar countdowns and lets the end decision in tickBoard run.
	 */
	boolean levelOver;
	/**
	 * endHandled lets the end decision run once. scorePending asks the next tickBoard to score
	 * game.clearedCount.
	 */
	private boolean endHandled, scorePending;
	boolean hintRequested;
	private boolean introPlayed;
	boolean clearRequested, finishPending;
	/**
	 * finishDone limits the finishPending path to a single showResult. barDraining lets tickBoard
	 * empty the time bar after activateRandomPower. clearingAll is set while clearAllTiles scans.
	 */
	private boolean finishDone, barDraining, clearingAll;
	/**
	 * Captured by activateRandomPower, so the later drain in tickBoard runs at barStartWidth per
	 * 1.2 s no matter how the bar changes in between.
	 */
	private float barStartWidth;
	/**
	 * 0 during play. clearAllTiles sets 1 when no power tiles remain, which makes the finished
	 * phase schedule FinishSceneListener. activateRandomPower sets 2 once its budget is spent.
	 */
	private int stage;
	/**
	 * spawn5, spawn7 and, below, spawn6, spawnRandom and spawn10 record for chain lengths 4, 5, 6,
	 * 7 and 8 or more which power tile tickBoard places at targetCell once the chain is gone.
	 */
	private boolean spawn5, spawn7;
	private org.andengine.c.d.e bombIcon, scoreBadge;
	private org.andengine.c.d.a_2 ingredientIconA, ingredientIconB, ingredientIconC, starIconA, starIconB, specialIcon;
	private b_2 leftGoalText, rightGoalText, scoreText, timeText;

	private org.andengine.c.d.a_2 actionButton;
	/**
	 * One backdrop per cell at a fixed position; their coordinates are used to place new pieces,
	 * bursts and blocks.
	 */
	private org.andengine.c.d.a_2[][] tileCells;
	/**
	 * Scratch cell for dropColumn's upward scan.
	 */
	private SlotItem tmpTile;
	/**
	 * selectedTiles holds the chain in touch order as SlotItem entries. fallQueue holds empty
	 * cells (CellCoord) still waiting to be filled, head first. settledCells records holes that
	 * nothing can reach, so repeat visits can be counted. searchQueue is the work list of
	 * canReachLeft and canReachRight.
	 */
	private Vector selectedTiles, fallQueue, settledCells, searchQueue;
	/**
	 * The last chain cell, where the earned power tile appears; it is null when the chain earns
	 * none.
	 */
	private CellCoord targetCell;
	private PieceSprite currentTile;
	private WaypointSprite currentBlock;
	private TexturedSprite currentBurst;
	private PlainSprite currentBubble;
	/**
	 * Allocated only when the map's scenery count is above zero; case 3 of spawnTile writes into
	 * it.
	 */
	private ScenerySprite[][] overlayCells;
	private org.andengine.c.d.e hintBanner;
	/**
	 * initialTurn is set on each refill and cleared after a block hit. comboHit reports to
	 * tickBoard that the block scan moved at least one piece.
	 */
	private boolean spawn6, spawnRandom, spawn10, initialTurn, comboHit;
	/**
	 * settleDelay is the wait in seconds between a clear and the refill, and between the refill
	 * and the next block scan. selectDelay spaces chain removals 0.1 s apart.
	 */
	private float settleDelay, selectDelay;
	/**
	 * timedMode decides whether remaining counts seconds or moves. finished starts the end phase
	 * that tickBoard runs after every goal reaches zero. movesDrain lets tickBoard move
	 * pendingDrain off targetCount while game.flagged is set.
	 */
	private boolean timedMode, finished, movesDrain;
	/**
	 * Seconds left in timed mode, moves left otherwise. A finished chain costs one move, and
	 * activateRandomPower spends 5 seconds or 1 move for each power it places.
	 */
	private float remaining;
	/**
	 * lastShown is the integer last written to timeText, so the text is rewritten only when the
	 * count drops. targetCount is the score still needed. pendingDrain holds points earned but not
	 * yet taken off targetCount.
	 */
	private int lastShown, targetCount, pendingDrain;
	/**
	 * Item goal totals at level start, used for the goal bar step size; game.targetA and
	 * game.targetB hold what is left.
	 */
	private int leftTargetCount, rightTargetCount;
	private org.andengine.c.d.e leftBonusIcon, rightBonusIcon;
	/**
	 * Goal icons chosen by addTargetIcon. Besides the bounce methods, the block scan checks that a
	 * marker exists before it tags a piece's outcome.
	 */
	private org.andengine.c.d.a_2
		leftMarker
		, rightMarker
		;
	/**
	 * Starts as a copy of the map grid and decides what spawnTile builds. Blocks moved by
	 * dropColumn, settleTiles and the diagonal slides carry their entry with them and leave 1
	 * behind, and the block scan reads it to find block cells.
	 */
	private int[][] tileTypes;
	private org.andengine.c.d.e hintArrow;

	/**
	 * While set, each tickBoard frame with no refill due scans for pieces sitting on a matching
	 * block.
	 */
	public boolean swapPending;

	/**
	 * Shared state: this class reads and writes score, stars, the goal counters, the touch fields
	 * and the flags restartRequested, canRestart and flagged on it.
	 */
	public GameScene game;
	/**
	 * Layers supplied by the caller. Pieces and bursts are handed to tileLayer, blocks to
	 * blockLayer, chain connectors to effectLayer, scenery overlays to overlayLayer and the HUD to
	 * hudLayer; the hint banner goes to rootLayer.
	 */
	private org.andengine.c.a_2 overlayLayer, effectLayer, tileLayer, blockLayer, hudLayer;
	org.andengine.c.a_2 rootLayer;

	/**
	 * The layers are stored before initState runs, because initState builds the HUD and the board
	 * straight into them.
	 */
	public GameBoardScene(GameScene g, org.andengine.c.a_2 overlayLayer, org.andengine.c.a_2 effectLayer, org.andengine.c.a_2 tileLayer,
			org.andengine.c.a_2 blockLayer, org.andengine.c.a_2 hudLayer, org.andengine.c.a_2 rootLayer){
		this.game = g;

		this.overlayLayer = overlayLayer;
		this.effectLayer = effectLayer;
		this.tileLayer = tileLayer;
		this.blockLayer = blockLayer;
		this.hudLayer = hudLayer;
		this.rootLayer = rootLayer;
		this.initState();
	}

	/**
	 * Resets every per-level field from the map in ResourceManager and then builds the scene. The
	 * create calls come last because createHud reads leftTargetCount and targetCount, createBoard
	 * needs tileTypes and tileCells, and activateRandomPower later reads the timeBar that
	 * createBottomBar makes.
	 */
	private void initState(){
		this.lastDirection = 0;
		this.cursorX = 0;
		this.cursorY = 0;
		this.slot = 0;
		this.sixCount = 0;
		this.specialKind = 0;

		moveDrainBudget = 0;
		barTarget = 0;

		// The values are copied one by one, so later changes to tileTypes leave the map's own grid
		// untouched.
		if(tileTypes == null)
			tileTypes = new int[7][7];
		for(int i = 0; i < 7; i++){
			for(int j = 0; j < 7; j++){
				tileTypes[i][j] = ResourceManager.getInstance().gameMap.getGrid()[i][j];
			}
		}
		// Colour indices run from 0 to colorCount, so a map with 5 colours gives 4 here.
		this.colorCount = ResourceManager.getInstance().gameMap.getColorCount() - 1;
		this.leftTargetCount = game.targetA;
		this.rightTargetCount = game.targetB;
		this.pendingDrain = 0;
		this.targetCount = ResourceManager.getInstance().gameMap.getTargetScore();
		settleDelay = 0.28F;
		selectDelay = 0.1F;
		initialTurn = true;
		selectionEnded = false;
		started = false;
		stage = 0;
		checkPending = false;
		endHandled = false;
		scorePending = false;
		swapPending = false;
		finished = false;
		movesDrain = false;
		hintRequested = false;
		introPlayed = false;
		clearRequested = false;
		finishPending = false;
		barDraining = false;
		finishDone = false;
		clearingAll = false;
		barStartWidth = 0F;
		comboHit = false;
		changed = false;
		// A positive time limit selects timed mode; otherwise the move limit becomes the budget.
		// Example: a 60 s limit gives remaining 60 and lastShown 60.
		if(ResourceManager.getInstance().gameMap.getTimeLimit() > 0) {
			timedMode = true;
			remaining = ResourceManager.getInstance().gameMap.getTimeLimit();
		}
		else {
			timedMode = false;
			remaining = ResourceManager.getInstance().gameMap.getMoveLimit();
		}
		lastShown = (int) remaining;
		refillPending = false;
		movedThisStep = false;
		duplicateFound = false;

		this.selectedTiles = new Vector();
		this.fallQueue = new Vector();
		this.settledCells = new Vector();
		this.searchQueue = new Vector();
		this.tileCells = new org.andengine.c.d.a_2[7][7];
		// Only scenery maps get the overlay array, so spawnTile case 3 depends on this.
		if(ResourceManager.getInstance().gameMap.getSceneryCount() > 0)
			this.overlayCells = new ScenerySprite[7][7];
		// Order matters: the goal boxes and the bottom bar exist before the board pieces are
		// placed over them.
		this.createHud();
		this.createBottomBar();
		this.createBoard();
		this.createHeader();
	}

	/**
	 * Builds the objective banner, centred horizontally 274 from the vertical screen middle, and
	 * puts hintArrow at offset (0, -90) inside it.
	 */
	private void createHeader(){
		this.hintBanner = new ObjectiveScene(this, GameGlobals.screenWidth/2 - ResourceManager.getInstance().fruitSprite28.b()/2.0F
				, GameGlobals.screenHeight/2 - 274, ResourceManager.getInstance().fruitSprite28);
		this.hintArrow = new org.andengine.c.d.e(0, -90, ResourceManager.getInstance().fruitSprite24, ResourceManager.getInstance().bufferManager);

		this.hintBanner.b(hintArrow);
		this.rootLayer.b(hintBanner);
	}

	/**
	 * Creates the banner as a PathSprite starting at y 1000 and centred horizontally, then posts a
	 * DismissRunnable to the UI thread through runOnUiThread.
	 */
	private void showIntro(){
		banner = new PathSprite(this, GameGlobals.screenWidth/2 - ResourceManager.getInstance().fruitSprite3.b()/2.0F
				, 1000f, ResourceManager.getInstance().fruitSprite3);
		GameGlobals.gameActivity.runOnUiThread(new DismissRunnable(this));
	}

	/**
	 * Decides the outcome, then either stores the star rating and builds the LevelMapScene result
	 * screen, or builds LevelCompleteScene. Each screen's buttons are registered with game so they
	 * receive touches.
	 */
	private void showResult(){
		ResourceManager.getInstance().stopPlayMusic();
		// With a score target, the level is won by reaching it; without one, by bringing both item
		// goals (targetA, targetB) to zero. game.score holds the score throughout this class.
		boolean winner = false;
		if(ResourceManager.getInstance().gameMap.getTargetScore() != 0){
			if(game.score >= ResourceManager.getInstance().gameMap.getTargetScore())
				winner = true;
		}
		else{
			if(game.targetA == 0 && game.targetB == 0)
				winner = true;
		}
		if(winner){

			ResourceManager.getInstance().playWinSound();

			// Stars come from the three starThresholds strings parsed as integers. Example: with
			// thresholds 100, 200 and 300, a score of 250 fails index 2 but reaches index 1,
			// giving 2 stars.
			if (game.score >= Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds
					.elementAt(2))) {
				// The stored rating is only ever raised. With maxMapIndex 0 a new entry is
				// appended and saved with the score; otherwise mapIds and the preferences change
				// only when the saved rating is lower, and the score is saved with it.
				if (ResourceManager.getInstance().maxMapIndex == 0) {
					ResourceManager.getInstance().mapIds.addElement("3");
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "3");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
				} else if (Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(ResourceManager
						.getInstance().currentMapIndex)) < 3) {
					ResourceManager.getInstance().mapIds.setElementAt("3", ResourceManager.getInstance().currentMapIndex);
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "3");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
				}
				// game.stars receives the star count: 3 here, 2 and 1 in the branches below.
				game.stars = 3;
				this.playEffectLow(this);
				this.playEffectMid(this);
				this.playEffectHigh(this);
			} else if (game.score >= Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds
					.elementAt(1))) {
				this.playEffectLow(this);
				this.playEffectMid(this);
				game.stars = 2;
				if (ResourceManager.getInstance().maxMapIndex == 0) {
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "2");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
					ResourceManager.getInstance().mapIds.addElement("2");
				} else if (Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(ResourceManager
						.getInstance().currentMapIndex)) < 2) {
					ResourceManager.getInstance().mapIds.setElementAt("2", ResourceManager.getInstance().currentMapIndex);
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "2");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
				}
			} else {
				this.playEffectLow(this);
				game.stars = 1;
				if (ResourceManager.getInstance().maxMapIndex == 0) {
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "1");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
					ResourceManager.getInstance().mapIds.addElement("1");
				} else if (Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(ResourceManager
						.getInstance().currentMapIndex)) < 1) {
					ResourceManager.getInstance().mapIds.setElementAt("1", ResourceManager.getInstance().currentMapIndex);
					GameGlobals.preferencesEditor.putString("rIDMap"
							+ ResourceManager.getInstance().currentMapIndex, "1");
					GameGlobals.preferencesEditor.putInt("rScoreMap"
							+ ResourceManager.getInstance().currentMapIndex, game.score);
					GameGlobals.preferencesEditor.commit();
				}
			}
			// The score on the result screen is centred under secondStar.
			game.hud = new LevelMapScene(game);
			game.b(game.hud);

			game.hud.scoreText.a(Integer.toString(game.score));
			game.hud.scoreText.a(game.hud.secondStar.h() + game.hud.secondStar.x()/2.0F - game.hud.scoreText.x()/2.0F);
			// pendingMove is set only when the current page is not the level map.
			if(ResourceManager.getInstance().pageIndex != SceneIds.LEVEL_MAP)
			{
				game.pendingMove = true;
			}
			game.a(game.hud.continueButton);
			game.a(game.hud.nextLevelButton);
			game.a(game.hud.nextMapButton);
			game.a(game.hud.shareButton);
			game.a(game.hud.sendScoreButton);

		}
		else{
			// Loss path: no rating is saved.
			ResourceManager.getInstance().playLostSound();
			game.info = new LevelCompleteScene(game);
			game.b(game.info);
			game.a(game.info.menuButton);
			game.a(game.info.claimButton);
			game.a(game.info.refillButton);
		}
	}


	/**
	 * Fires at most one power tile per call. The first tile found in column order with mode 7
	 * (3x3), 8 (row), 9 (column) or 10 (row and column) is triggered, scoring is queued and the
	 * method returns. Repeated calls from tickBoard therefore work through the powers one per
	 * tick. Only when none remain does it set stage 1 (not on the requested final clear, which
	 * would start the bonus over), schedule a refill and reset the cleared-tile count.
	 */
	private void clearAllTiles()
	{
		this.clearingAll = true;
		for(int i = 0; i < 7; i++)
		{
			for(int j = 0; j < 7; j++)
			{
				// Casting a block, burst or fixed entry to PieceSprite fails, and a null cell or
				// an entry without a sprite raises a NullPointerException; the empty catch skips
				// such cells.
				try{
					this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[i][j].getItem();
					if(this.currentTile.getMode() == 7)
					{
						clearNeighbors(i, j);
						this.scorePending = true;
						return;
					}

					if(this.currentTile.getMode() == 9)
					{
						clearColumn(i, j);
						this.scorePending = true;
						return;
					}
					if(this.currentTile.getMode() == 10)
					{
						clearRowAndColumn(i, j);
						this.scorePending = true;
						return;
					}
					if(this.currentTile.getMode() == 8)
					{
						clearRow(i, j);
						this.scorePending = true;
						return;
					}

				}
				catch(Exception e){
				}

			}
		}
		if(!clearRequested) this.stage = 1;
		this.refillPending = true;
		this.clearingAll = false;
		this.game.clearedCount = 0;
		if(clearRequested)
		{
			clearRequested = false;
			// EnableHintListener fires 2 seconds later, and only for an explicitly requested clear.
			playEffectDouble(this);
		}
		this.checkPending = false;
	}

	/**
	 * Turns one randomly picked cell into a power tile per call and pays for it from remaining: 5
	 * seconds in timed maps, 1 move otherwise. If the picked piece already has mode 5 or more,
	 * nothing is paid; if the cell is not a PieceSprite, the catch swallows the failure. Example
	 * in timed mode: remaining 12 allows calls at 12 and 7, leaving 2, and the next call zeroes
	 * it, sets stage 2 and schedules EnableRetryListener 2 s later.
	 */
	final void activateRandomPower(){
		this.barDraining = true;
		// The bar value is captured before anything is spent, and tickBoard's drain rate is based
		// on it.
		this.barStartWidth = this.timeBar.x();
		if(ResourceManager.getInstance().gameMap.getTimeLimit() != 0)
		{
			if(this.remaining >= 5){
				try {
					this.cursorX = GameGlobals.randomInRange(0, 6, GameActivity.getInstance().random);
					this.cursorY = GameGlobals.randomInRange(0, 6, GameActivity.getInstance().random);
					this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].getItem();
					if(this.currentTile.getMode() < 5){
						// randomInRange(7, 10) picks one of the four power modes that
						// clearAllTiles knows how to fire.
						int tile = GameGlobals.randomInRange(7, 10, GameActivity.getInstance().random);
						currentTile.setMode(tile);
						this.remaining -= 5;
						this.timeText.a(Integer.toString((int) this.remaining) + "s");
						// initSprites runs between the two calls on body so the piece is rebuilt
						// for its new mode, and the cursor from createCursor marks the changed
						// tile.
						currentTile.c(currentTile.body);
						currentTile.initSprites();
						currentTile.b(currentTile.body);
						this.tileLayer.b(currentTile.createCursor(currentTile.h(), currentTile.i()));
					}
				}catch (Exception e) {
				}
			}
			else {
				this.remaining = 0;
				this.timeText.a(Integer.toString((int) this.remaining) + "s");
				this.stage = 2;
				this.playEffectFinal(this);
			}
		}
		else{
			// Move maps: same pick, but each placed power costs one move and the text reads "
			// move".
			if(this.remaining > 0){
				try {
					this.cursorX = GameGlobals.randomInRange(0, 6, GameActivity.getInstance().random);
					this.cursorY = GameGlobals.randomInRange(0, 6, GameActivity.getInstance().random);
					this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].getItem();
					if(this.currentTile.getMode() < 5){
						int tile = GameGlobals.randomInRange(7, 10, GameActivity.getInstance().random);
						currentTile.setMode(tile);
						this.remaining -= 1;
						this.timeText.a(Integer.toString((int) this.remaining) + " move");
						currentTile.c(currentTile.body);
						currentTile.initSprites();
						currentTile.b(currentTile.body);
						this.tileLayer.b(currentTile.createCursor(currentTile.h(), currentTile.i()));
					}
				}catch (Exception e) {
				}
			}
			else {
				this.remaining = 0;
				this.timeText.a(Integer.toString((int) this.remaining) + " move");
				this.stage = 2;
				this.playEffectFinal(this);
			}
		}
	}

	/**
	 * Decides from the finished chain whether a power tile is earned. Only the last tile in
	 * selectedTiles counts, and it must have mode 0. The chain length picks the flag, from 4 for
	 * spawn5 to 8 or more for spawn10; a chain of 3 earns nothing and leaves targetCell null.
	 * Example: a chain of 6 ending at (3,4) sets spawn6, targetCell (3,4) and pendingType to that
	 * cell's type.
	 */
	private void prepareSpawn(){
		// All flags are reset first, so a chain that earns nothing cannot reuse the previous
		// chain's target.
		this.targetCell = null;

		spawn5 = false;
		spawn7 = false;
		spawn6 = false;
		spawnRandom = false;
		spawn10 = false;
		spawn10 = false;

		this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[((SlotItem) this.selectedTiles.elementAt(this.selectedTiles
				.size() - 1)).getCol()][((SlotItem) this.selectedTiles.elementAt(this.selectedTiles.size() - 1)).getState()].getItem();

		// A chain that ends on a power tile (mode other than 0) earns no new one.
		if(this.currentTile.getMode() == 0){

			if (this.selectedTiles.size() == 4) {
				spawn5 = true;
			} else if (this.selectedTiles.size() == 5) {
				spawn7 = true;
			} else if (this.selectedTiles.size() == 6) {
				spawn6 = true;
			} else if (this.selectedTiles.size() == 7) {
				spawnRandom = true;
			} else if (this.selectedTiles.size() >= 8) {
				spawn10 = true;
			} else { return; }

			this.targetCell = new CellCoord(((SlotItem) this.selectedTiles.elementAt(this.selectedTiles.size() - 1)).getCol(),
					((SlotItem) this.selectedTiles.elementAt(this.selectedTiles
							.size() - 1)).getState(), -1);
			// The end cell's type. tickBoard replaces it with 5 or 6 for spawn5 and spawn6 and
			// keeps it for the other power tiles.
			this.pendingType = ResourceManager.getInstance().tileGrid[((SlotItem)
					this.selectedTiles.elementAt(this.selectedTiles.size() - 1)).getCol()][((SlotItem)
					this.selectedTiles.elementAt(this.selectedTiles.size() - 1)).getState()].getRow();
		}
	}

	/**
	 * Handles chains containing a type-6 tile all at once. Chained cells of type 5 or 6 are
	 * cleared where they are, and every other chained type triggers a full-board sweep of that
	 * type. The chain is then emptied, so tickBoard goes straight to placing the power tile.
	 * Chains without a 6 are left untouched. Example: a chain of types 2, 6, 2 clears every type-2
	 * cell on the board plus the 6 itself; the second 2 finds nothing left to sweep.
	 */
	private void clearSelection()
	{
		boolean found = false;
		for(int i = 0; i < selectedTiles.size(); i++)
		{
			if(((SlotItem) selectedTiles.elementAt(i)).getRow() == 6)
			{
				found = true;
				break;
			}
		}
		if(found)
		{
			for(int i = 0; i < this.selectedTiles.size(); i++)
			{
				if (((SlotItem) selectedTiles.elementAt(i)).getRow() != 6
					&& ((SlotItem) selectedTiles.elementAt(i)).getRow() != 5
				)
				{
					// a type-6 tile in the chain clears every tile of the chained types
					for(int i1 = 0; i1 < 7; i1++)
					{
						for(int j = 0; j < 7; j++)
						{
							if(ResourceManager.getInstance().tileGrid[i1][j] != null)
								if(ResourceManager.getInstance().tileGrid[i1][j].getRow() == ((SlotItem) selectedTiles.elementAt(i)).getRow())
								{
									clearTile(i1, j);
								}
						}
					}
				}
				else
				{
					clearTile(((SlotItem) selectedTiles.elementAt(i)).getCol(), ((SlotItem) selectedTiles.elementAt(i)).getState());
				}
			}
			// Emptying the chain makes tickBoard's size check skip the per-tile removal on this
			// frame.
			this.selectedTiles.removeAllElements();
		}
	}

	/**
	 * Refills the board in two passes and then settles. The first pass walks rows 6 to 1 from the
	 * bottom up, columns right to left, so each hole pulls down the nearest piece above it before
	 * holes higher up are examined; holes under a fixed cell go to fallQueue instead. The second
	 * pass fills columns whose top cell is empty with new random pieces that start above the board
	 * and drop into place.
	 */
	private void refillBoard() {
		for(int j = 6; j > 0; j--){
			for(int i = 6; i >= 0; i--){
				if(!isOccupied(i, j)){
					this.dropColumn(i, j);
				}
			}
		}
		// Prints each queued hole as x,y to standard output.
		for(int i = 0; i < fallQueue.size(); i++)
			System.out.println(((CellCoord) fallQueue.elementAt(i)).getX() + "," + ((CellCoord) fallQueue.elementAt(i)).getY());
		for(int i = 6; i >= 0; i--){

			// countEmptyCells(i, 0, false) counts the run of empty cells from the top down.
			// Example: rows 0 to 2 empty gives 3; the piece for row 2 starts at 140 + (2 - 3) * 68
			// = 72 and the one for row 0 at -64, and each then moves down 3 cells to 140 + 68j.
			if(!isOccupied(i, 0)){
				int tile;
				int maxSlots = this.countEmptyCells(i, 0, false);
				for(int j = maxSlots - 1; j >= 0; j--){
					tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
					this.specialKind = 0;
					this.currentTile = new PieceSprite(game,
							this.tileCells[i][j].h(),
							140 + (j - maxSlots) * 68,
							68,
							68,
							GameGlobals.getTextureByIndex(tile),
							ResourceManager.getInstance().bufferManager, tile, i, j, this.specialKind);
					this.tileLayer.b(currentTile);
					this.currentTile.addStep(0.3f, 0, maxSlots);
					ResourceManager.getInstance().tileGrid[i][j] = new SlotItem(currentTile, tile, i, j);
				}
			}
		}
		// Cleared for each refill, so the repeat counts in settleTiles start from zero.
		this.settledCells.clear();
		this.settleTiles();

	}

	/**
	 * Works through fallQueue until it is empty, treating the head as a hole to fill. A piece or
	 * block straight above drops one cell, and the hole it leaves is queued second so it is
	 * handled next. Failing that, a diagonal slide is tried, starting on the side given by
	 * lastDirection. Failing that, a hole that nothing can reach is requeued at the back or, in
	 * the top row, filled with a new piece; any other hole is moved behind the hole above it in
	 * its column.
	 */
	private void settleTiles() {
		while(!fallQueue.isEmpty()){
			this.cursorX = ((CellCoord) this.fallQueue.elementAt(0)).getX();
			this.cursorY = ((CellCoord) this.fallQueue.elementAt(0)).getY();
			this.movedThisStep = false;
			// isTileValid accepts any existing cell of type 0 or more; fixed cells (-2) and bursts
			// (-1) never fall.
			if(this.cursorY - 1 >= 0 && this.isTileValid(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1])){

				if(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1].getRow() >= 0
						&& ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1].getRow() <= 6){
					this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1].getItem();
					ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1];
					ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1] = null;

					// Offsets of 0 columns and 1 row carry the sprite from y - 1 to y; setState
					// then records the new row in the slot.
					this.currentTile.addStep(0.3f, 0, 1);

					game.cellFree[cursorX][cursorY - 1] = false;
					ResourceManager.getInstance().tileGrid[cursorX][cursorY].setState(this.cursorY);

				}
				else if(ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1].getRow() >= 12
						&& ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1].getRow() <= 23){

					this.currentBlock = (WaypointSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1].getItem();
					ResourceManager.getInstance().tileGrid[cursorX][cursorY] = ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1];
					tileTypes[cursorX][cursorY] = tileTypes[cursorX][cursorY - 1];
					ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1] = null;
					// The vacated block cell reverts to type 1 in tileTypes, so the block scan no
					// longer sees a block there.
					tileTypes[cursorX][cursorY - 1] = 1;
					this.currentBlock.addWaypoint(0, 1);
					ResourceManager.getInstance().tileGrid[cursorX][cursorY].setState(cursorY);
				}

				// The hole left above is inserted at index 1 before the head is dropped, so the
				// column keeps cascading upward before other queued holes run.
				this.fallQueue.insertElementAt(new CellCoord(this.cursorX, this.cursorY - 1, -1), 1);
				this.fallQueue.removeElementAt(0);
			}
			else{
				// lastDirection makes the sides alternate: a left slide sets it to 1 so the next
				// hole tries right first, and a right slide sets it back to 0.
				if (this.lastDirection == 0){
					this.tryDiagonalFallLeft();
					if(movedThisStep)
						continue;
					this.tryDiagonalFallRight();
					if(movedThisStep)
						continue;
				}
				else{
					this.tryDiagonalFallRight();
					if(movedThisStep)
						continue;
					this.tryDiagonalFallLeft();
					if(movedThisStep)
						continue;
				}
				// The diagonal helpers may have removed the head when its column above was empty,
				// so the queue can be empty at this point.
				if(fallQueue.size() > 0){
					// Both searches use cursorX and cursorY as their own scan position; for a
					// top-row hole they stop at once and leave the head's coordinates in place.
					if(!this.canReachLeft(((CellCoord) this.fallQueue.elementAt(0)).getX(), ((CellCoord) this.fallQueue.elementAt(0)).getY())
							&& !this.canReachRight(((CellCoord) this.fallQueue.elementAt(0)).getX(), ((CellCoord) this.fallQueue.elementAt(0)).getY())){

						// nothing can slide into this cell: count how often it was already settled
						this.settledCells.addElement((CellCoord) this.fallQueue.elementAt(0));

						// slot is the head's stored depth (-1 when it was first queued) plus one
						// for each matching entry in settledCells, including the one just added,
						// so a first visit gives -1 + 1 = 0.
						this.slot = ((CellCoord) this.fallQueue.elementAt(0)).getDepth();

						for(int i = 0; i < this.settledCells.size(); i++)
						{
							if(this.cursorX == ((CellCoord) this.settledCells.elementAt(i)).getX()
									&& this.cursorY == ((CellCoord) this.settledCells.elementAt(i)).getY())
								this.slot++;
						}

						// Holes below the top row are sent to the back of the queue with the new
						// depth; a top-row hole is filled at once with a new random piece.
						if(this.cursorY - 1 >= 0)
						{
							this.fallQueue.addElement(new CellCoord(((CellCoord) this
									.fallQueue.elementAt(0)).getX(), ((CellCoord) this.fallQueue.elementAt(0)).getY(), this.slot));
							this.fallQueue.removeElementAt(0);
						}
						else
						{

							this.fallQueue.removeElementAt(0);
							int tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
							this.specialKind = 0;
							// Example: slot 0 places the new piece at 140 + (0 - 2 - 0) * 68 = 4
							// and gives it 2 one-cell steps, while slot 1 starts it at -64 with 3
							// steps; either way it ends at 140 on row 0.
							this.currentTile = new PieceSprite(this.game,
									this.tileCells[this.cursorX][this.cursorY].h(),
									140 + (this.cursorY - 2 - this.slot) * 68,
									68,
									68,
									GameGlobals.getTextureByIndex(tile),
									ResourceManager.getInstance().bufferManager, tile, this.cursorX, this.cursorY, this.specialKind);
							this.tileLayer.b(currentTile);
							for(int i = 0; i < this.slot + 2; i++)
							{
								this.currentTile.addStep(0.3f, 0, 1);
							}
							ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = new SlotItem(this.currentTile, tile, this.cursorX, this.cursorY);

						}
					}
					else{
						// Some piece can still slide in later, so the hole goes behind the first
						// queued hole higher up in the same column, or to the end if there is
						// none; the higher hole is then filled first.
						this.cursorX = ((CellCoord) this.fallQueue.elementAt(0)).getX();
						this.cursorY = ((CellCoord) this.fallQueue.elementAt(0)).getY();

						this.fallQueue.removeElementAt(0);
						if(fallQueue.size() > 0){
							this.slot = -1;

							for(int i = 0; i < fallQueue.size(); i++)
							{
								if(this.cursorX == ((CellCoord) this.fallQueue.elementAt(i)).getX()
										&& this.cursorY > ((CellCoord) this.fallQueue.elementAt(i)).getY())
								{
									this.slot = i;
									break;
								}

							}

							if(this.slot >= 0)
							{
								this.fallQueue.insertElementAt(new CellCoord(this.cursorX, this.cursorY, -1), this.slot + 1);
							}
							else
							{
								this.fallQueue.addElement(new CellCoord(this.cursorX, this.cursorY, -1));
							}

						}
						else
						{
							this.fallQueue.addElement(new CellCoord(this.cursorX, this.cursorY, -1));
						}
					}
				}
			}
		}

	}

	/**
	 * Tries to fill the head hole (x, y) from the up-left cell (x-1, y-1). When column x above the
	 * hole is empty all the way to the top, the hole is dropped from fallQueue without a move, and
	 * movedThisStep stays false. A successful slide queues the vacated up-left cell second, as a
	 * straight drop does, and sets lastDirection to 1 and movedThisStep. Example: hole (3,4) takes
	 * the piece from (2,3), and (2,3) then waits at index 1.
	 */
	private void tryDiagonalFallLeft(){
		boolean flag = true;
		if(this.fallQueue.size() > 0){
			this.cursorX = ((CellCoord) this.fallQueue.elementAt(0)).getX();
			this.cursorY = ((CellCoord) this.fallQueue.elementAt(0)).getY();
			if(this.cursorY - 1 >= 0 && this.cursorX - 1 >= 0){

				for(int i = this.cursorY - 1; i >= 0; i--)
				{
					if(ResourceManager.getInstance().tileGrid[this.cursorX][i] != null)
					{
						flag = false;
						break;
					}
				}
				if(flag)
				{
					if(this.fallQueue.size() > 0)
					{
						this.fallQueue.removeElementAt(0);
						this.lastDirection = 0;
					}
					return;
				}

				if(this.isTileValid(ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1])){
					if(ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1].getRow() >= 0
							&& ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1].getRow() <= 6){
						this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1].getItem();
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1];
						ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1] = null;

						game.cellFree[cursorX - 1][cursorY - 1] = false;

						// Offsets of +1 column and +1 row carry the sprite from (x-1, y-1) to (x,
						// y); setCol and setState update the slot's stored coordinates to match.
						this.currentTile.addStep(0.3f, 1, 1);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setCol(this.cursorX);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setState(this.cursorY);
					}
					else if(ResourceManager.getInstance().tileGrid[cursorX - 1][cursorY - 1].getRow() >= 12
							&& ResourceManager.getInstance().tileGrid[cursorX - 1][cursorY - 1].getRow() <= 23) {
						this.currentBlock = (WaypointSprite) ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1].getItem();
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1];
						ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY - 1] = null;
						tileTypes[cursorX][cursorY] = tileTypes[cursorX - 1][cursorY - 1];
						tileTypes[cursorX - 1][cursorY - 1] = 1;
						this.currentBlock.addWaypoint(1, 1);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setCol(this.cursorX);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setState(this.cursorY);

					}

					this.fallQueue.insertElementAt(new CellCoord(this.cursorX - 1, this.cursorY - 1, -1), 1);
					this.fallQueue.removeElementAt(0);
					this.lastDirection = 1;
					this.movedThisStep = true;
				}
			}
		}
	}

	/**
	 * Mirror of tryDiagonalFallLeft using the up-right cell (x+1, y-1) with offsets of -1 column
	 * and +1 row; a slide sets lastDirection back to 0, so the left side is tried first next time.
	 */
	private void tryDiagonalFallRight(){
		boolean flag = true;
		if(this.fallQueue.size() > 0){
			this.cursorX = ((CellCoord) this.fallQueue.elementAt(0)).getX();
			this.cursorY = ((CellCoord) this.fallQueue.elementAt(0)).getY();
			if(this.cursorY - 1 >= 0 && this.cursorX + 1 < 7){
				for(int i = this.cursorY - 1; i >= 0; i--)
				{
					if(ResourceManager.getInstance().tileGrid[this.cursorX][i] != null)
					{
						flag = false;
						break;
					}
				}
				if(flag)
				{
					if(this.fallQueue.size() > 0){
						this.fallQueue.removeElementAt(0);
						this.lastDirection = 0;
					}
					return;
				}

				if(this.isTileValid(ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1])){
					if(ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1].getRow() >= 0
							&& ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1].getRow() <= 6) {

						this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1].getItem();
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1];
						ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1] = null;

						game.cellFree[cursorX + 1][cursorY - 1] = false;

						this.currentTile.addStep(0.3f, -1, 1);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setCol(this.cursorX);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setState(this.cursorY);

					}
					else if(ResourceManager.getInstance().tileGrid[cursorX + 1][cursorY - 1].getRow() >= 12
						&& ResourceManager.getInstance().tileGrid[cursorX + 1][cursorY - 1].getRow() <= 23) {
						this.currentBlock = (WaypointSprite) ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1].getItem();
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] = ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1];
						tileTypes[cursorX][cursorY] = tileTypes[cursorX + 1][cursorY - 1];
						ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY - 1] = null;
						tileTypes[cursorX + 1][cursorY - 1] = 1;
						this.currentBlock.addWaypoint(-1, 1);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setCol(this.cursorX);
						ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].setState(this.cursorY);
					}

					this.fallQueue.insertElementAt(new CellCoord(this.cursorX + 1, this.cursorY - 1, -1), 1);
					this.fallQueue.removeElementAt(0);
					this.lastDirection = 0;
					this.movedThisStep = true;
				}
			}
		}
	}

	/**
	 * tickBoard judges the chain later in the same frame, because its selectionEnded check comes
	 * after touch handling.
	 */
	private void requestSelectionEnd(){
		this.selectionEnded = true;
	}

	/**
	 * Builds the top HUD: a background chosen by map band, the panel, the score bar with three
	 * stars spaced a third of scoreBar.x() apart, and up to two goal boxes. Item goals use the box
	 * at x 51 for the first goal and the box at 169 for the second. A score target instead fills
	 * the left box with targetCount and reuses the leftGoal fields, which tickBoard's drain then
	 * updates.
	 */
	private void createHud(){

		this.background = new org.andengine.c.d.e(0, 0, pickTileTexture((int) ResourceManager.getInstance().currentMapIndex),
				ResourceManager.getInstance().bufferManager);
		this.panel = new org.andengine.c.d.e(0, 0, ResourceManager.getInstance().fruitSprite48, ResourceManager.getInstance().bufferManager);
		scoreBar = new org.andengine.c.d.e(GameGlobals.screenWidth/2 + 16
		, this.panel.i() + this.panel.y()/2 - ResourceManager.getInstance().fruitSprite49.c()/2, ResourceManager.getInstance().fruitSprite49, ResourceManager.getInstance().bufferManager);
		star1 = new org.andengine.c.d.a_2(scoreBar.h() + 25, this.scoreBar.i() + this.scoreBar.y() - ResourceManager.getInstance().fruitTile57.c()/2 + 5, ResourceManager.getInstance().fruitTile57, ResourceManager.getInstance().bufferManager);
		star2 = new org.andengine.c.d.a_2(star1.h() + this.scoreBar.x()/3, this.star1.i(), ResourceManager.getInstance().fruitTile57, ResourceManager.getInstance().bufferManager);
		star3 = new org.andengine.c.d.a_2(star2.h() + this.scoreBar.x()/3, this.star1.i(), ResourceManager.getInstance().fruitTile57, ResourceManager.getInstance().bufferManager);
		this.b(background);
		this.hudLayer.b(this.panel);
		this.scoreText = new b_2(this.scoreBar.h() + this.scoreBar.x()/2 - 10, this.panel.i() + this.panel.y()*3.f/4 - ResourceManager.getInstance().fontDiemSo.c() - 3, ResourceManager.getInstance().fontDiemSo, Integer.toString(game.score), 30, ResourceManager.getInstance().bufferManager);
		this.scoreBar.h(2);
		this.hudLayer.b(this.scoreBar);

		// leftTargetCount was already set from game.targetA in initState, so the box appears only
		// for a first item goal above zero.
		if(this.leftTargetCount > 0)
		{
			leftGoalBg = new org.andengine.c.d.e(51, this.scoreBar.i(), ResourceManager.getInstance().fruitSprite39, ResourceManager.getInstance().bufferManager);
			leftGoalFrame = new org.andengine.c.d.e(this.leftGoalBg.h() - 0.5f, this.leftGoalBg.i(), ResourceManager.getInstance().fruitSprite40, ResourceManager.getInstance().bufferManager);
			this.leftGoalBg.h(2);
			addTargetIcon(ResourceManager.getInstance().gameMap.getPrimaryGoal(), true);
			leftGoalText = new b_2(75
			, this.panel.i() + this.panel.y() * 3.f / 4 - ResourceManager.getInstance().fontTime.c() - 6, ResourceManager.getInstance().fontTime,
					Integer.toString(this.game.targetA), 10, ResourceManager.getInstance().bufferManager);
			this.hudLayer.b(leftGoalFrame);
			this.hudLayer.b(leftGoalBg);
			this.hudLayer.b(leftGoalText);
		}

		if(this.rightTargetCount > 0)
		{
			this.rightGoalBg = new org.andengine.c.d.e(169, this.scoreBar.i(), ResourceManager.getInstance().fruitSprite39, ResourceManager.getInstance().bufferManager);
			this.rightGoalFrame = new org.andengine.c.d.e(this.rightGoalBg.h() - 0.5f, this.rightGoalBg.i(), ResourceManager.getInstance().fruitSprite40, ResourceManager.getInstance().bufferManager);
			this.rightGoalBg.h(2);
			addTargetIcon(ResourceManager.getInstance().gameMap.getSecondaryGoal(), false);
			this.rightGoalText = new b_2(190
			, this.panel.i() + this.panel.y() * 3 / 4 - ResourceManager.getInstance().fontTime.c() - 6, ResourceManager.getInstance().fontTime,
					Integer.toString(this.game.targetB), 10, ResourceManager.getInstance().bufferManager);
			this.hudLayer.b(this.rightGoalFrame);
			this.hudLayer.b(this.rightGoalBg);
			this.hudLayer.b(this.rightGoalText);
		}

		// Reassigning the leftGoal fields here means tickBoard's targetCount updates go to this
		// score-target set.
		if(ResourceManager.getInstance().gameMap.getTargetScore() > 0)
		{
			leftGoalBg = new org.andengine.c.d.e(51, this.scoreBar.i(), ResourceManager.getInstance().fruitSprite25, ResourceManager.getInstance().bufferManager);
			leftGoalFrame = new org.andengine.c.d.e(this.leftGoalBg.h() - 0.5f, this.leftGoalBg.i(), ResourceManager.getInstance().fruitSprite26, ResourceManager.getInstance().bufferManager);
			this.leftGoalBg.h(2);
			this.scoreBadge = new org.andengine.c.d.e(this.leftGoalFrame.h() - ResourceManager.getInstance().fruitSprite21.b()/2,
				this.leftGoalFrame.i() + this.leftGoalFrame.y()/2 - ResourceManager.getInstance().fruitSprite21.c()/2,
				ResourceManager.getInstance().fruitSprite21, ResourceManager.getInstance().bufferManager);
			leftGoalText = new b_2(
			0, this.panel.i() + this.panel.y() * 3 / 4 - ResourceManager.getInstance().fontTime.c() - 6, ResourceManager.getInstance().fontTime
			, Integer.toString(this.targetCount), 10
			, ResourceManager.getInstance().bufferManager);
			leftGoalText.a(this.leftGoalFrame.h() + this.leftGoalFrame.x()/2 - this.leftGoalText.x()/2);
			this.hudLayer.b(this.leftGoalFrame);
			this.hudLayer.b(this.leftGoalBg);
			this.hudLayer.b(this.leftGoalText);
			this.hudLayer.b(this.scoreBadge);
		}
		this.hudLayer.b(scoreText);
		this.hudLayer.b(star1);
		this.hudLayer.b(star2);
		this.hudLayer.b(star3);
	}

	/**
	 * Places a backdrop for each cell at x 1.5 + 68i and y 140 + 68j. Only cells whose map type is
	 * above 0 show one, with the frame chosen by map band (below 20, 20-39, 40-59, 60-79, 80 and
	 * up). spawnTile then builds every cell's content, walking from (6,6) back to (0,0).
	 */
	private void createBoard(){

		for(int i = 0; i < 7; i++)
			for(int j = 0; j < 7; j++){
				this.tileCells[i][j] = new org.andengine.c.d.a_2(
						1.5f + i * 68,
						140 + j * 68, ResourceManager.getInstance().fruitTile27,
						ResourceManager.getInstance().bufferManager);
				if(this.tileTypes[i][j] > 0)
				{
					b(this.tileCells[i][j]);
					if(ResourceManager.getInstance().currentMapIndex < 20) this.tileCells[i][j].c(0);
					else{
						if(ResourceManager.getInstance().currentMapIndex >= 20 && ResourceManager.getInstance().currentMapIndex < 40) this.tileCells[i][j].c(1);
						else{
							if(ResourceManager.getInstance().currentMapIndex >= 40 && ResourceManager.getInstance().currentMapIndex < 60) this.tileCells[i][j].c(2);
							else{
								if(ResourceManager.getInstance().currentMapIndex >= 60 && ResourceManager.getInstance().currentMapIndex < 80) this.tileCells[i][j].c(3);
								else{
									this.tileCells[i][j].c(4);
								}
							}
						}
					}
				}
			}

		for(int i = tileTypes.length - 1; i >= 0; i--)
			for(int j = tileTypes[i].length - 1; j >= 0; j--)
			{
				this.pendingType = 0;
				this.spawnTile(tileTypes[i][j], i, j, this.pendingType);
			}
	}

	/**
	 * Builds the bottom bar. timeBar is placed at hintIcon's position, and timeText is centred on
	 * timeBar. A map with a time limit shows "Ns" and uses fruitSprite23 for the booster icon; a
	 * move map shows "N move" and uses fruitSprite17. actionButton is registered with game at the
	 * end.
	 */
	private void createBottomBar(){
		this.bottomBar = new org.andengine.c.d.e(GameGlobals.screenWidth/2 - ResourceManager.getInstance().fruitSprite60.b()/2, GameGlobals.screenHeight - 80 - ResourceManager.getInstance().fruitSprite60.c(), ResourceManager.getInstance().fruitSprite60, ResourceManager.getInstance().bufferManager);
		this.hintIcon = new org.andengine.c.d.e(bottomBar.h() + 64, bottomBar.i() + bottomBar.y()/3 - 5, ResourceManager.getInstance().fruitSprite62, ResourceManager.getInstance().bufferManager);
		this.timeBar = new org.andengine.c.d.e(this.hintIcon.h(), this.hintIcon.i(), ResourceManager.getInstance().fruitSprite61, ResourceManager.getInstance().bufferManager);
		this.actionButton = new ConfirmButton(this, hintIcon.h() + hintIcon.x() + 15,
				bottomBar.i() + bottomBar.y() / 2 - ResourceManager.getInstance().actionTile6.c()/2, ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
		this.actionButton.c(6);
		if(ResourceManager.getInstance().gameMap.getTimeLimit() != 0)
		{
			timeText = new b_2(0, timeBar.i() + timeBar.y()*3/4 - ResourceManager.getInstance().fontTime.c(), ResourceManager.getInstance().fontTime, String.valueOf(ResourceManager.getInstance().gameMap.getTimeLimit()) + "s", 10, ResourceManager.getInstance().bufferManager);
			timeText.a(timeBar.h() + timeBar.x()/2 - timeText.x()/2);
			this.boosterIcon = new org.andengine.c.d.e(bottomBar.h() + 15, bottomBar.i() + bottomBar.y()/2 - ResourceManager.getInstance().fruitSprite23.c()/2, ResourceManager.getInstance().fruitSprite23, ResourceManager.getInstance().bufferManager);
		}
		else
		{
			timeText = new b_2(0, timeBar.i() + timeBar.y()*3/4 - ResourceManager.getInstance().fontTime.c(), ResourceManager.getInstance().fontTime, String.valueOf(ResourceManager.getInstance().gameMap.getMoveLimit()) + " move", 10, ResourceManager.getInstance().bufferManager);
			timeText.a(timeBar.h() + timeBar.x()/2 - timeText.x()/2);
			this.boosterIcon = new org.andengine.c.d.e(bottomBar.h() + 15, bottomBar.i() + bottomBar.y()/2 - ResourceManager.getInstance().fruitSprite17.c()/2, ResourceManager.getInstance().fruitSprite17, ResourceManager.getInstance().bufferManager);
		}

		this.hudLayer.b(this.hintIcon);
		this.hudLayer.b(this.timeBar);
		this.hudLayer.b(this.bottomBar);
		this.hudLayer.b(this.timeText);
		this.hudLayer.b(this.actionButton);
		this.hudLayer.b(this.boosterIcon);
		this.game.a(this.actionButton);
	}

	/**
	 * Counts consecutive empty cells in column row, starting at col and moving toward row 0 when
	 * up is true or toward row 6 when false; it stops at the first occupied cell or at the edge.
	 * Example: rows 0 to 2 empty and row 3 occupied, counted from 0 downward, gives 3.
	 */
	private int countEmptyCells(int row, int col, boolean up){
		int counter = 0;
		if(up){
			while(col >= 0){
				if(isOccupied(row, col))
					break;
				counter++;
				col--;
			}
		}
		else{
			while(col < 7){
				if(isOccupied(row, col))
					break;
				counter++;
				col++;
			}
		}
		return counter;
	}

	/**
	 * Turns one map type into board content and its tileGrid entry. -1 gives an entry with no
	 * sprite and type -2. 0 gives a fixed PlainSprite, also of type -2. 1, 3, 27 and 28 give a
	 * random-colour piece; 3 adds a ScenerySprite overlay, and 27 and 28 pass that value as the
	 * piece's special kind. 2 gives a burst of type -1. Any other value becomes a WaypointSprite
	 * block whose texture and type are the value itself.
	 */
	private void spawnTile(int tile, int row, int col, int item){

		switch(tile){
		case -1:
			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(null, -2, row, col);
			break;

		case 0:
			this.currentBubble = new PlainSprite(
					this.tileCells[row][col].h(),
					this.tileCells[row][col].i(), 68, 68,
					ResourceManager.getInstance().fruitTile22, ResourceManager.getInstance().bufferManager);

			this.b(this.currentBubble);

			if(ResourceManager.getInstance().currentMapIndex >= 0 && ResourceManager.getInstance().currentMapIndex < 20) this.currentBubble.c(0);
			else{
				if(ResourceManager.getInstance().currentMapIndex >= 20 && ResourceManager.getInstance().currentMapIndex < 40) this.currentBubble.c(1);
				else{
					if(ResourceManager.getInstance().currentMapIndex >= 40 && ResourceManager.getInstance().currentMapIndex < 60) this.currentBubble.c(2);
					else{
						if(ResourceManager.getInstance().currentMapIndex >= 6 && ResourceManager.getInstance().currentMapIndex < 80) this.currentBubble.c(3);
						else{
							if(ResourceManager.getInstance().currentMapIndex >= 80 && ResourceManager.getInstance().currentMapIndex < 100) this.currentBubble.c(4);
						}
					}
				}
			}

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(this.currentBubble, -2, row, col);
			break;


		case 1:
			// The map value only selects the case; the piece gets a random colour from 0 to
			// colorCount.
			tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
			this.specialKind = 0;
			this.currentTile = new PieceSprite(game,
					this.tileCells[row][col].h(),
					this.tileCells[row][col].i(),
					68,
					68,
					GameGlobals.getTextureByIndex(tile),
					ResourceManager.getInstance().bufferManager, tile, row, col, this.specialKind);

			this.tileLayer.b(currentTile);

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentTile, tile, row, col);
			break;
		case 2:

			// Burst texture by map band: up to 60 uses fruitTile41 (frame 0 up to 30, frame 1
			// above), 61-80 uses fruitTile42, and above 80 uses fruitTile43.
			if(ResourceManager.getInstance().currentMapIndex >= 0 && ResourceManager.getInstance().currentMapIndex <= 60)
			{

				currentBurst = new TexturedSprite(
						this.tileCells[row][col].h(),
						this.tileCells[row][col].i(),
						68,
						68,
						ResourceManager.getInstance().fruitTile41
						, ResourceManager.getInstance().bufferManager);

				if(ResourceManager.getInstance().currentMapIndex <= 30)
					currentBurst.c(0);
				else
					currentBurst.c(1);
			}
			else{
				if(ResourceManager.getInstance().currentMapIndex > 60 && ResourceManager.getInstance().currentMapIndex <= 80)
				{
					currentBurst = new TexturedSprite(
							this.tileCells[row][col].h(),
							this.tileCells[row][col].i(),
							68,
							68,
							ResourceManager.getInstance().fruitTile42
							, ResourceManager.getInstance().bufferManager);

					currentBurst.a(300L);

				}

				else{
					currentBurst = new TexturedSprite(
							this.tileCells[row][col].h(),
							this.tileCells[row][col].i(),
							68,
							68,
							ResourceManager.getInstance().fruitTile43
							, ResourceManager.getInstance().bufferManager);
					currentBurst.a(300L);

				}
			}
			this.tileLayer.b(currentBurst);

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentBurst, -1, row, col);
			break;
		case 3:
			tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
			this.specialKind = 0;
			this.currentTile = new PieceSprite(game,
					this.tileCells[row][col].h(),
					this.tileCells[row][col].i(),
					68,
					68,
					GameGlobals.getTextureByIndex(tile),
					ResourceManager.getInstance().bufferManager, tile, row, col, this.specialKind);
			// This case needs overlayCells, which exists only on scenery maps.
			this.overlayCells[row][col] = new ScenerySprite(this.tileCells[row][col].h(), this.tileCells[row][col].i(), 68, 68, ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager);
			this.overlayLayer.b(overlayCells[row][col]);

			this.tileLayer.b(currentTile);

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentTile, tile, row, col);
			break;
		case 27:
			tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
			this.specialKind = 27;
			this.currentTile = new PieceSprite(game,
					this.tileCells[row][col].h(),
					this.tileCells[row][col].i(),
					68,
					68,
					GameGlobals.getTextureByIndex(tile),
					ResourceManager.getInstance().bufferManager, tile, row, col, this.specialKind);

			this.tileLayer.b(currentTile);

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentTile, tile, row, col);
			break;
		case 28:
			tile = GameGlobals.randomInRange(0, this.colorCount + 0, GameActivity.getInstance().random);
			this.specialKind = 28;
			this.currentTile = new PieceSprite(game,
					this.tileCells[row][col].h(),
					this.tileCells[row][col].i(),
					68,
					68,
					GameGlobals.getTextureByIndex(tile),
					ResourceManager.getInstance().bufferManager, tile, row, col, this.specialKind);

			this.tileLayer.b(currentTile);

			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentTile, tile, row, col);
			break;
		default:
			tile = tileTypes[row][col];
			System.out.println("value = " + tile);
			// Blocks are 80 wide and centred on the 68-pixel cell using fruitTile12's size,
			// whatever texture they show.
			this.currentBlock = new WaypointSprite(
					this.tileCells[row][col].h() + this.tileCells[row][col].x()/2 - ResourceManager.getInstance().fruitTile12.b()/2,
					this.tileCells[row][col].i() + this.tileCells[row][col].y()/2 - ResourceManager.getInstance().fruitTile12.c()/2,
					80,
					80,
					GameGlobals.getTextureByIndex(tile),
					ResourceManager.getInstance().bufferManager);
			this.currentBlock.a(300L);
			this.blockLayer.b(this.currentBlock);
			ResourceManager.getInstance().tileGrid[row][col] = new SlotItem(currentBlock, tile, row, col);
			break;
		}
	}

	/**
	 * Sends a ParabolaSprite2 from this.currentTile's position toward a goal icon, at x panel.h()
	 * + 2 on the left or 120 on the right. It fires only when the cleared type is in 0..10 and
	 * equals the goal type, so callers must point currentTile at the tile being cleared first.
	 * Setting changed makes the out-of-moves check wait.
	 */
	private void showScoreFlyer(org.andengine.c.d.e goalBg, int targetKind, int x, int y, int tileType, boolean left){
		float targetX = 120.0F;
		if(left){
			targetX = this.panel.h() + 2.0F;
		}
		if(targetKind >= 0 && targetKind <= 10 && targetKind == tileType){
			if(left){
				new ParabolaSprite2(this.game, this.currentTile.h(), this.currentTile.i(), this.pickBurstTexture(tileType), ResourceManager.getInstance().bufferManager, targetX, this.panel.i() + this.panel.y()/2 - 25.0F,
						this.currentTile.h(), this.currentTile.i(), 100, true).a(100L);
				this.changed = true;
			}
			else{
				new ParabolaSprite2(this.game, this.currentTile.h(), this.currentTile.i(), this.pickBurstTexture(tileType), ResourceManager.getInstance().bufferManager, targetX, this.panel.i() + this.panel.y()/2 - 25.0F,
						this.currentTile.h(), this.currentTile.i(), 100, false).a(100L);
				this.changed = true;
			}
		}
	}

	/**
	 * Removes the scenery overlay on the slot's cell if there is one. The catch covers a map
	 * without overlayCells and a null slot; both fail before anything changes.
	 */
	private void removeBomb(SlotItem slotItem){
		try{
			if(this.overlayCells[slotItem.getCol()][slotItem.getState()] != null){
				this.overlayLayer.c(this.overlayCells[slotItem.getCol()][slotItem.getState()]);
				this.overlayCells[slotItem.getCol()][slotItem.getState()] = null;
				this.changed = true;
			}
		}
		catch(Exception e){
		}
	}

	/**
	 * Creates the HUD icon for a goal and stores it as leftMarker or rightMarker; for type 11 it
	 * is stored in the bonus icon fields, which the bounce methods prefer. Type 24 uses the burst
	 * textures by map band, 11 the overlay texture, 27 and 28 the ice texture, and other types the
	 * texture of their own index.
	 */
	private void addTargetIcon(Target target, boolean left){

		if(target.getType() == 24){

			if(ResourceManager.getInstance().currentMapIndex >= 0 && ResourceManager.getInstance().currentMapIndex <= 60)
			{
				this.starIconA = new org.andengine.c.d.a_2(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 20, 40, 40, ResourceManager.getInstance().fruitTile41, ResourceManager.getInstance().bufferManager);
				if(ResourceManager.getInstance().currentMapIndex <= 30)
					this.starIconA.c(0);
				else
					this.starIconA.c(1);
				if(!left){
					rightMarker = this.starIconA;
					this.starIconA.a(120.0F);
				}else{
					leftMarker = this.starIconA;
				}
				this.hudLayer.b(this.starIconA);

			}
			else{
				if(ResourceManager.getInstance().currentMapIndex > 60 && ResourceManager.getInstance().currentMapIndex <= 80)
				{
					starIconB = new org.andengine.c.d.a_2(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 20, 40, 40, ResourceManager.getInstance().fruitTile42, ResourceManager.getInstance().bufferManager);
					starIconB.a(300L);

				}
				else{
					starIconB = new org.andengine.c.d.a_2(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 20, 40, 40, ResourceManager.getInstance().fruitTile43, ResourceManager.getInstance().bufferManager);
					starIconB.a(300L);
				}
				if(!left){
					rightMarker = starIconB;
					this.starIconB.a(120.0F);
				}else{
					leftMarker = this.starIconB;
				}
				this.hudLayer.b(starIconB);
			}

		}
		else{

			if(target.getType() == 11){
				this.bombIcon = new org.andengine.c.d.e(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 20, 40, 40, ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager);

				if(!left){
					this.rightBonusIcon = this.bombIcon;
					this.bombIcon.a(120.0F);
				}else{
					this.leftBonusIcon = this.bombIcon;
				}
				this.hudLayer.b(this.bombIcon);

			}
			else{
				if((target.getType() == 27) || (target.getType() == 28)){
					this.specialIcon = new ExpiringSprite(
							-20, this.panel.i() + this.panel.y()/2 - 45,
							90,
							90,
							ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
					if(!left){
						rightMarker = specialIcon;
						this.specialIcon.a(95.0F);
					}else{
						leftMarker = this.specialIcon;
					}
					this.hudLayer.b(this.specialIcon);
				}
				else{
					if(target.getType() < 0 && target.getType() > 10)
					{
						if(target.getType() >= 12 || target.getType() <= 23)
						{
							if(!left){
								this.ingredientIconC = new org.andengine.c.d.a_2(120, this.panel.i() + this.panel.y()/2 - 25, 50, 50, GameGlobals.getTextureByIndex(target.getType())
										, ResourceManager.getInstance().bufferManager);
								rightMarker = this.ingredientIconC;
								this.hudLayer.b(this.ingredientIconC);

							}
							else{
								this.ingredientIconB = new org.andengine.c.d.a_2(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 25, 50, 50, GameGlobals.getTextureByIndex(target.getType())
										, ResourceManager.getInstance().bufferManager);
								leftMarker = this.ingredientIconB;
								this.hudLayer.b(this.ingredientIconB);

							}
						}
					}
					else{
						this.ingredientIconA = new org.andengine.c.d.a_2(this.panel.h() + 2, this.panel.i() + this.panel.y()/2 - 25, 50, 50, GameGlobals.getTextureByIndex(target.getType())
								, ResourceManager.getInstance().bufferManager);
						if(!left){
							rightMarker = this.ingredientIconA;
							this.ingredientIconA.a(120.0F);
						}else{
							leftMarker = this.ingredientIconA;
						}
						this.hudLayer.b(this.ingredientIconA);
					}
				}
			}
		}
	}

	/**
	 * Tells whether piece type tile1 may enter block type tile2: either tile2 is tile1 + 12 or the
	 * pair is in the listed table. Example: piece 3 pairs with blocks 15 and 20, and piece 0 pairs
	 * with blocks 12, 21, 22 and 23.
	 */
	private boolean isDirectionalPair(int tile1, int tile2){
		return (tile2 == tile1 + 12)
				|| ((tile1 == 5 || tile1 == 6) && (tile2 == 19))
				|| ((tile1 == 3 || tile1 == 2) && (tile2 == 20))
				|| ((tile1 == 0 || tile1 == 4) && (tile2 == 21))
				|| ((tile1 == 2 || tile1 == 0) && (tile2 == 23))
				|| ((tile1 == 0 || tile1 == 1) && (tile2 == 22));
	}

	/**
	 * Clears (x, y) and then every cell of column x; clearTile skips cells that are empty or not
	 * removable.
	 */
	private void clearColumn(int x, int y){
		this.clearTile(x, y);
		for(int j = 0; j < 7; j++)
			this.clearTile(x, j);
	}

	/**
	 * For each of the four orthogonal neighbours of the slot's cell that holds a burst (type -1),
	 * launches the burst particles, removes its sprite and empties the cell. The catch turns a
	 * null slot into a no-op.
	 */
	private void explodeAdjacentBursts(SlotItem slotItem){
		try{
			this.cursorX = slotItem.getCol();
			this.cursorY = slotItem.getState();
			if(this.cursorX + 1 < 7 && ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY] != null
					&& this.isBlankType(ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY].getRow())){
				this.explodeBurst(this.cursorX + 1, this.cursorY);
				this.currentBurst = (TexturedSprite) ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY].getItem();
				this.tileLayer.c(this.currentBurst);
				ResourceManager.getInstance().tileGrid[this.cursorX + 1][this.cursorY] = null;
				this.changed = true;
			}
			if(this.cursorX - 1 >= 0 && ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY] != null
					&& this.isBlankType(ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY].getRow())){
				this.explodeBurst(this.cursorX - 1, this.cursorY);
				this.currentBurst = (TexturedSprite) ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY].getItem();
				this.tileLayer.c(this.currentBurst);
				ResourceManager.getInstance().tileGrid[this.cursorX - 1][this.cursorY] = null;
				this.changed = true;
			}
			if(this.cursorY + 1 < 7 && ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY + 1] != null
					&& this.isBlankType(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY + 1].getRow())){
				this.explodeBurst(this.cursorX, this.cursorY + 1);
				this.currentBurst = (TexturedSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY + 1].getItem();
				this.tileLayer.c(this.currentBurst);
				ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY + 1] = null;
				this.changed = true;
			}
			if(this.cursorY - 1 >= 0 && ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1] != null
					&& this.isBlankType(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1].getRow())){
				this.explodeBurst(this.cursorX, this.cursorY - 1);
				this.currentBurst = (TexturedSprite) ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1].getItem();
				this.tileLayer.c(this.currentBurst);
				ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY - 1] = null;
				this.changed = true;
			}
		}
		catch(Exception e){
		}
	}

	/**
	 * Clears (x, y) and then every cell of row y.
	 */
	private void clearRow(int x, int y){
		this.clearTile(x, y);
		for(int i = 0; i < 7; i++)
			this.clearTile(i, y);
	}

	/**
	 * A cell can fall or feed a fall when it exists and its type is 0 or more; bursts (-1) and
	 * fixed cells (-2) cannot.
	 */
	private boolean isTileValid(SlotItem item){
		return item != null && item.getRow() >= 0;
	}

	/**
	 * Clears the cross through (x, y): all of row y and all of column x, 13 distinct cells on the
	 * 7x7 board.
	 */
	private void clearRowAndColumn(int x, int y){
		this.clearTile(x, y);
		for(int i = 0; i < 7; i++)
			this.clearTile(i, y);
		for(int j = 0; j < 7; j++)
			this.clearTile(x, j);
	}

	/**
	 * Schedules ItemOneListener 0.2 s out; together with playEffectMid at 0.8 s and playEffectHigh
	 * at 1.2 s, the star effects of showResult follow one another.
	 */
	private void playEffectLow(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(0.2f, false, new ItemOneListener(this)));
	}

	/**
	 * Clears the 3x3 block around (x, y) and skips cells off the board. Example: at (0,0) only
	 * (0,0), (1,0), (0,1) and (1,1) exist.
	 */
	private void clearNeighbors(int x, int y){
		this.clearTile(x, y);
		if(x - 1 >= 0)
			this.clearTile(x - 1, y);
		if(x + 1 < 7)
			this.clearTile(x + 1, y);
		if(y - 1 >= 0)
			this.clearTile(x, y - 1);
		if(y + 1 < 7)
			this.clearTile(x, y + 1);
		if(x - 1 >= 0 && y - 1 >= 0)
			this.clearTile(x - 1, y - 1);
		if(x + 1 < 7 && y + 1 < 7)
			this.clearTile(x + 1, y + 1);
		if(x - 1 >= 0 && y + 1 < 7)
			this.clearTile(x - 1, y + 1);
		if(x + 1 < 7 && y - 1 >= 0)
			this.clearTile(x + 1, y - 1);
	}

	private void playEffectMid(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(0.8f, false, new ItemTwoListener(this)));
	}

	/**
	 * Particle texture by map band: up to 30, 31-60, 61-80, and above.
	 */
	private org.andengine.opengl.c.d.b pickBonusTexture(int mapIndex){
		if(mapIndex <= 30)
			return ResourceManager.getInstance().fruitSprite44;
		if(mapIndex > 30 && mapIndex <= 60)
			return ResourceManager.getInstance().fruitSprite45;
		if(mapIndex > 60 && mapIndex <= 80)
			return ResourceManager.getInstance().fruitSprite46;
		else return ResourceManager.getInstance().fruitSprite47;
	}

	/**
	 * Removes one cell as part of an area clear or a sweep. Only types 0..11 are touched. A piece
	 * of mode 27 is not removed: it is reset to mode 0 in place and credits a type-27 goal through
	 * game.moveCount (first goal) or game.comboCount (second goal), which tickBoard spends one per
	 * frame. Any other piece adds 1 to game.clearedCount and is removed with its effects.
	 * currentTile is left pointing at the handled piece.
	 */
	private void clearTile(int x, int y){
		if(ResourceManager.getInstance().tileGrid[x][y] != null)
		if(this.isRemovableType(ResourceManager.getInstance().tileGrid[x][y].getRow())){
			if(ResourceManager.getInstance().tileGrid[x][y].getRow() >= 0){
				this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[x][y].getItem();

				if(this.currentTile.getMode() == 27) {
					this.currentTile.stopAnimation();
					this.currentTile.body.c(0);
					this.currentTile.iceSprite.O();
					this.currentTile.setMode(0);
					this.tileLayer.b(this.currentTile.createGhost(this.currentTile.h(), this.currentTile.i()));
					GameGlobals.soundEffects.playSound(4);
					if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 27) {
						game.board.showLeftBounce();
						game.moveCount++;
					}
					else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 27) {
						game.board.showRightBounce();
						game.comboCount++;
					}
				}
				else {
					game.clearedCount++;
					this.currentTile.attachFlyingEffect(this.tileLayer);
					this.tileLayer.c(this.currentTile);
					this.tileLayer.b(this.currentTile.createHint(this.currentTile.h(), this.currentTile.i()));
					// The effects, the burst check and the overlay removal run before the cell is
					// nulled, because they read the cell's type and slot and use currentTile's
					// position.
					this.spawnClearEffects(x, y);
					this.explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[x][y]);
					this.removeBomb(ResourceManager.getInstance().tileGrid[x][y]);
					ResourceManager.getInstance().tileGrid[x][y] = null;
					GameGlobals.soundEffects.playSound(1);
				}
			}

		}
	}

	private void playEffectHigh(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(1.2f, false, new ItemThreeListener(this)));
	}

	private int randomBetween(int minVal, int maxVal)
	{
		return GameGlobals.randomInRange(minVal, maxVal, GameActivity.getInstance().random);
	}

	/**
	 * Flyer texture for colours 0..6; any other type falls back to colour 1's texture.
	 */
	private org.andengine.opengl.c.d.c pickBurstTexture(int tileType) {
		switch(tileType) {
			case 0: return ResourceManager.getInstance().fruitTile55;
			case 1: return ResourceManager.getInstance().fruitTile51;
			case 2: return ResourceManager.getInstance().fruitTile52;
			case 3: return ResourceManager.getInstance().fruitTile54;
			case 4: return ResourceManager.getInstance().fruitTile56;
			case 5: return ResourceManager.getInstance().fruitTile53;
			case 6: return ResourceManager.getInstance().fruitTile50;
			default: return ResourceManager.getInstance().fruitTile51;
		}
	}

	/**
	 * Schedules EnableBoostListener 1 s out; tickBoard uses it once per finished phase, guarded by
	 * introPlayed.
	 */
	private void playEffectPlain(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(1.0f, false, new EnableBoostListener(this)));
	}

	/**
	 * Launches three ArcMoveSprite particles from the burst toward the screen bottom, two offset
	 * right and one left by a random 100..300; a non-burst cell does nothing. The caller removes
	 * the burst afterwards.
	 */
	private void explodeBurst(int posX, int posY)
	{
		if(this.isBlankType(ResourceManager.getInstance().tileGrid[posX][posY].getRow()))
		{
			this.currentBurst = (TexturedSprite) ResourceManager.getInstance().tileGrid[posX][posY].getItem();
			new ArcMoveSprite(this.game, this.currentBurst.h(), this.currentBurst.i(), this.pickBonusTexture(ResourceManager.getInstance().currentMapIndex), ResourceManager.getInstance().bufferManager, this.currentBurst.h() + this.randomBetween(100, 300), GameGlobals.screenHeight, this.currentBurst.h(), this.currentBurst.i(), 100, true, 0);
			new ArcMoveSprite(this.game, this.currentBurst.h(), this.currentBurst.i(), this.pickBonusTexture(ResourceManager.getInstance().currentMapIndex), ResourceManager.getInstance().bufferManager, this.currentBurst.h() + this.randomBetween(100, 300), GameGlobals.screenHeight, this.currentBurst.h(), this.currentBurst.i(), 100, true, 1);
			new ArcMoveSprite(this.game, this.currentBurst.h(), this.currentBurst.i(), this.pickBonusTexture(ResourceManager.getInstance().currentMapIndex), ResourceManager.getInstance().bufferManager, this.currentBurst.h() - this.randomBetween(100, 300), GameGlobals.screenHeight, this.currentBurst.h(), this.currentBurst.i(), 100, true, 1);
		}
	}

	private void playEffectDouble(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(2.0f, false, new EnableHintListener(this)));
	}

	/**
	 * Types 0..11 can be chained and cleared; blocks, bursts and fixed cells cannot.
	 */
	private boolean isRemovableType(int tileType){
		return tileType >= 0 && tileType <= 11;
	}

	/**
	 * Sends goal flyers for a cleared cell. With a score target, a star flies to the left goal
	 * box. For an item goal of type 11, a cell with an overlay sends the overlay texture to that
	 * goal; otherwise a cell whose type equals the goal type goes through showScoreFlyer. Because
	 * it reads tileGrid[x1][y1] and this.currentTile, it must run after currentTile is set and
	 * before the cell is emptied.
	 */
	private void spawnClearEffects(int x1, int y1){

		if(ResourceManager.getInstance().gameMap.getTargetScore() != 0)
		{
			new ArcMoveSimpleSprite(this.game, this.currentTile.h(), this.currentTile.i(), ResourceManager.getInstance().fruitTile57, ResourceManager.getInstance().bufferManager, this.leftGoalBg.h() + this.leftGoalBg.x()/2, this.leftGoalBg.i() + this.leftGoalBg.y()/2, this.currentTile.h(), this.currentTile.i(), 100).c(1);
			this.changed = true;
		}
		if(this.leftTargetCount != 0)
		{
			if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 11 && this.overlayCells[x1][y1] != null)
			{
				new ReturnArcSprite(this.game, this.currentTile.h(), this.currentTile.i(), ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager, this.leftGoalBg.h() + this.leftGoalBg.x()/2, this.leftGoalBg.i() + 10, this.currentTile.h(), this.currentTile.i(), 100, true);
				this.changed = true;
			}
			else
			{
				if(ResourceManager.getInstance().tileGrid[x1][y1] != null
						&& ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == ResourceManager.getInstance().tileGrid[x1][y1].getRow())
					showScoreFlyer(this.leftGoalBg, ResourceManager.getInstance().gameMap.getPrimaryGoal().getType(), x1, y1, ResourceManager.getInstance().tileGrid[x1][y1].getRow(), true);
			}
		}
		if(this.rightTargetCount != 0)
		{
			if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 11 && this.overlayCells[x1][y1] != null)
			{
				ReturnArcSprite returnArcSprite = new ReturnArcSprite(this.game, this.currentTile.h(), this.currentTile.i(), ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager, this.rightGoalBg.h() + this.rightGoalBg.x()/2, this.rightGoalBg.i() + 10, this.currentTile.h(), this.currentTile.i(), 100, false);
				returnArcSprite.e(0.8f);
				this.changed = true;
			}
			else
			{
				if(ResourceManager.getInstance().tileGrid[x1][y1] != null
						&& ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == ResourceManager.getInstance().tileGrid[x1][y1].getRow())
					showScoreFlyer(this.rightGoalBg, ResourceManager.getInstance().gameMap.getSecondaryGoal().getType(), x1, y1, ResourceManager.getInstance().tileGrid[x1][y1].getRow(), false);
			}
		}
	}

	/**
	 * Schedules EnableSkipListener 1 s out; tickBoard uses it when moves reach 0 with no goal
	 * animation pending.
	 */
	private void playEffectSuccess(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(1.0f, false, new EnableSkipListener(this)));
	}

	private boolean isBlankType(int tileType){
		return tileType == -1;
	}

	/**
	 * Schedules FinishSceneListener 0.5 s out; tickBoard calls it while stage is 1 in the finished
	 * phase.
	 */
	private void playEffectWarn(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(0.5f, false, new FinishSceneListener(this)));
	}

	/**
	 * Types 0..23 let dropColumn's upward scan continue; any other type stops it and queues the
	 * holes below.
	 */
	private boolean isStackableType(int tileType){
		return tileType >= 0 && tileType <= 23;
	}

	/**
	 * Searches upward and to the left from a hole for a piece that could later slide into it,
	 * returning true at the first valid cell directly above or up-left of a visited cell. Cells
	 * whose entry has no sprite are passed over. If the column above a visited cell, or the column
	 * to its up-left, is empty all the way to the top, the whole search returns false. It uses
	 * cursorX and cursorY as its position.
	 */
	private boolean canReachLeft(int startX, int startY){
		this.searchQueue.clear();
		this.searchQueue.addElement(new CellCoord(startX, startY, -1));
		while(!this.searchQueue.isEmpty()){
			cursorX = ((CellCoord) searchQueue.elementAt(0)).getX();
			cursorY = ((CellCoord) searchQueue.elementAt(0)).getY();
			searchQueue.removeElementAt(0);
			if(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] != null && ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].getItem() == null)
				continue;
			if(cursorY > 0){
				if(this.isTileValid(ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1]))
					return true;
				else if(ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1] == null){
					boolean flag = true;
					for(int i = this.cursorY - 1; i >= 0; i--)
					{
						if(ResourceManager.getInstance().tileGrid[this.cursorX][i] != null)
						{
							flag = false;
							break;
						}
					}

					if(flag)
						return false;
					// The search continues two rows up, in the same column and one column to the
					// left, within the bounds checked here.
					if(cursorX - 1 > 0 && cursorY - 2 > 0)
						searchQueue.addElement(new CellCoord(cursorX - 1, cursorY - 2, -1));
					if(cursorY - 2 > 0)
						searchQueue.addElement(new CellCoord(cursorX, cursorY - 2, -1));
				}
			}

			if(cursorX > 0 && cursorY > 0){
				if(this.isTileValid(ResourceManager.getInstance().tileGrid[cursorX - 1][cursorY - 1]))
					return true;
				else if(ResourceManager.getInstance().tileGrid[cursorX - 1][cursorY - 1] == null){
					boolean flag = true;
					for(int i = this.cursorY - 1; i >= 0; i--)
					{
						if(ResourceManager.getInstance().tileGrid[this.cursorX - 1][i] != null)
						{
							flag = false;
							break;
						}
					}
					if(flag)
						return false;

					if(cursorY - 2 > 0 && cursorX - 2 > 0)
						searchQueue.addElement(new CellCoord(cursorX - 2, cursorY - 2, -1));
				}
			}
		}
		return false;
	}

	/**
	 * Background by map band: below 20, 20-39, 40-59, 60-79, and 80 up.
	 */
	private org.andengine.opengl.c.d.b pickTileTexture(int mapIndex){
		if(mapIndex < 20)
			return ResourceManager.getInstance().backgroundTexture01;
		if(mapIndex >= 20 && mapIndex < 40)
			return ResourceManager.getInstance().backgroundTexture02;
		if(mapIndex >= 40 && mapIndex < 60)
			return ResourceManager.getInstance().backgroundTexture03;
		if(mapIndex >= 60 && mapIndex < 80)
			return ResourceManager.getInstance().backgroundTexture04;
		else return ResourceManager.getInstance().backgroundTexture05;
	}

	/**
	 * Schedules EnableRetryListener 2 s out; activateRandomPower uses it once its budget is spent.
	 */
	private void playEffectFinal(GameBoardScene scene){
		scene.a(new org.andengine.b.b.b.b(2.0f, false, new EnableRetryListener(this)));
	}

	/**
	 * Mirror of canReachLeft toward larger x: it looks straight up and up-right, and continues two
	 * rows up in the same column and one or two columns to the right.
	 */
	private boolean canReachRight(int startX, int startY){
		this.searchQueue.clear();
		this.searchQueue.addElement(new CellCoord(startX, startY, -1));
		while(!searchQueue.isEmpty()){
			cursorX = ((CellCoord) searchQueue.elementAt(0)).getX();
			cursorY = ((CellCoord) searchQueue.elementAt(0)).getY();
			searchQueue.removeElementAt(0);
			if(ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY] != null && ResourceManager.getInstance().tileGrid[this.cursorX][this.cursorY].getItem() == null)
				continue;
			if(cursorY > 0){
				if(this.isTileValid(ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1]))
					return true;
				else if(ResourceManager.getInstance().tileGrid[cursorX][cursorY - 1] == null){
					boolean flag = true;
					for(int i = this.cursorY - 1; i >= 0; i--)
					{
						if(ResourceManager.getInstance().tileGrid[this.cursorX][i] != null)
						{
							flag = false; break;
						}
					}

					if(flag)
						return false;
					if(cursorX + 1 < 7 && cursorY - 2 > 0)
						searchQueue.addElement(new CellCoord(cursorX + 1, cursorY - 2, -1));
					if(cursorY - 2 > 0)
						searchQueue.addElement(new CellCoord(cursorX, cursorY - 2, -1));

				}
			}

			if(cursorX + 1 < 7 && cursorY > 0){
				if(this.isTileValid(ResourceManager.getInstance().tileGrid[cursorX + 1][cursorY - 1]))
					return true;
				else if(ResourceManager.getInstance().tileGrid[cursorX + 1][cursorY - 1] == null){
					boolean flag = true;
					for(int i = this.cursorY - 1; i >= 0; i--)
					{
						if(ResourceManager.getInstance().tileGrid[this.cursorX + 1][i] != null)
						{
							flag = false;
							break;
						}
					}
					if(flag)
						return false;
					if(cursorY - 2 > 0 && cursorX + 2 < 7)
						searchQueue.addElement(new CellCoord(cursorX + 2, cursorY - 2, -1));
				}
			}
		}
		return false;
	}

	/**
	 * Fills the hole (column, row) from above during refillBoard's first pass. The scan goes up
	 * from row - 1, and the first occupied cell decides. A fixed cell or burst (type outside
	 * 0..23) queues every empty cell between it and the hole in fallQueue, skipping cells already
	 * queued. A piece 0..6 or a block 12..23 moves into the hole in one move of row - i cells.
	 * Types 7..11 are passed over and the scan continues. If the column above is empty, nothing
	 * happens. Example: a hole at row 5 with a piece at row 2 moves that piece 3 cells.
	 */
	private void dropColumn(int column, int row){
		for(int i = row - 1; i >= 0; i--){
			this.tmpTile = ResourceManager.getInstance().tileGrid[column][i];
			if(tmpTile != null){
				if(!this.isStackableType(this.tmpTile.getRow())){
					// blocked by a fixed cell: queue the empty cells below it for sliding
					for(int j = i + 1; j <= row; j++){
						if(ResourceManager.getInstance().tileGrid[column][j] == null){
							if(fallQueue.size() > 0){
								for(int k = 0; k < this.fallQueue.size(); k++)
								{
									if((((CellCoord) fallQueue.elementAt(k)).getX() == column)
											&&
											(((CellCoord) fallQueue.elementAt(k)).getY() == j))
									{
										duplicateFound = true;
										break;
									}
								}
								if(!duplicateFound){
									this.fallQueue.addElement(new CellCoord(column, j, -1));
									continue;
								}
								// The flag is reset after a duplicate, so it is false again for
								// the next cell.
								duplicateFound = false;
								continue;
							}
							this.fallQueue.addElement(new CellCoord(column, j, -1));
						}
					}
					return;
				}
				if(tmpTile.getRow() >= 0 && tmpTile.getRow() <= 6){
					this.currentTile = (PieceSprite) this.tmpTile.getItem();
					ResourceManager.getInstance().tileGrid[column][row] = this.tmpTile;
					ResourceManager.getInstance().tileGrid[column][i] = null;
					game.cellFree[column][i] = false;
					this.currentTile.addStep(0.3f, 0, row - i);
					ResourceManager.getInstance().tileGrid[column][row].setState(row);
					currentTile = null;
					return;
				}
				if(tmpTile.getRow() >= 12 && tmpTile.getRow() <= 23)
				{
					this.currentBlock = (WaypointSprite) this.tmpTile.getItem();
					ResourceManager.getInstance().tileGrid[column][row] = this.tmpTile;
					tileTypes[column][row] = tileTypes[column][i];
					ResourceManager.getInstance().tileGrid[column][i] = null;
					tileTypes[column][i] = 1;
					this.currentBlock.addWaypoint(0, row - i);
					ResourceManager.getInstance().tileGrid[column][row].setState(row);
					currentBlock = null;
					return;
				}
			}
		}
	}

	/**
	 * True when (x, y) is inside the checked range and holds any entry, including fixed cells
	 * without a sprite.
	 */
	private boolean isOccupied(int x, int y){
		return x >= 0 && x <= 7 && y >= 0 && y <= 7 && ResourceManager.getInstance().tileGrid[x][y] != null;
	}

	/**
	 * Starts, extends or shortens the chain from a touched cell; tickBoard calls it every frame
	 * while the finger is down. Only types 0..11 can take part.
	 */
	private void selectTile(int x, int y){
		if(ResourceManager.getInstance().tileGrid[x][y] != null)
			if (this.isRemovableType(ResourceManager.getInstance().tileGrid[x][y].getRow())) {

				if(selectedTiles.isEmpty()){
					this.selectedTiles.addElement(ResourceManager.getInstance().tileGrid[x][y]);
					currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[x][y].getItem();
					currentTile.startAnimation();
					currentTile.body.c(1);
					GameGlobals.soundEffects.playSound(5);
				}
				else{

					// Example: with chain A, B, C, touching B removes connector 1 (the B to C
					// link) and C, leaving A, B.
					if(selectedTiles.size() > 1
							&& ((ResourceManager.getInstance().tileGrid[x][y].getCol() == ((SlotItem) selectedTiles.elementAt(selectedTiles.size() - 2)).getCol())
							&& ((ResourceManager.getInstance().tileGrid[x][y].getState()) == ((SlotItem) selectedTiles.elementAt(selectedTiles.size() - 2)).getState()))){
						// moving back onto the previous tile undoes the last step
						this.removeConnector(selectedTiles.size() - 2);
						currentTile = (PieceSprite) ((SlotItem) selectedTiles.elementAt(selectedTiles.size() - 1)).getItem();
						currentTile.stopAnimation();
						currentTile.body.c(0);
						this.selectedTiles.removeElementAt(selectedTiles.size() - 1);
						GameGlobals.soundEffects.playSound(5);
					}
					else{
						// A finger resting on the last tile reaches this point each frame; a cell
						// is not its own neighbour, so nothing changes.
						int startX = ((SlotItem) selectedTiles.elementAt(selectedTiles.size() - 1)).getCol();
						int startY = ((SlotItem) selectedTiles.elementAt(selectedTiles.size() - 1)).getState();
						this.currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[startX][startY].getItem();
						// The new cell must be one of the 8 neighbours of the last chain tile and
						// share its type, unless either side is 5 or 6, which pass this test with
						// any type.
						if((((startX - 1 == x && startY == y) || (startX + 1 == x && startY == y) || (startX == x && startY - 1 == y)
								|| (startX == x && startY + 1 == y) || (startX - 1 == x && startY + 1 == y) || (startX - 1 == x && startY - 1 == y)
								|| (startX + 1 == x && startY - 1 == y) || (startX + 1 == x && startY + 1 == y))

								&&

								(
										(this.currentTile.getVariant() == ResourceManager.getInstance().tileGrid[x][y].getRow())
										|| ResourceManager.getInstance().tileGrid[x][y].getRow() == 5
										|| this.currentTile.getVariant() == 5
										|| ResourceManager.getInstance().tileGrid[x][y].getRow() == 6
										|| this.currentTile.getVariant() == 6
								)))
						{
							// A chain may hold at most one type-6 tile: the scan stops at the
							// first 6 it finds and the new one is refused.
							if(ResourceManager.getInstance().tileGrid[x][y].getRow() == 6) {
								sixCount = 0;
								for (int i = 0; i < this.selectedTiles.size() && sixCount < 1; i++) {
									if (((SlotItem) this.selectedTiles.elementAt(i)).getRow() == 6) {
										sixCount++;
									}
								}
								if(sixCount >= 1)
									return;
							}
							// After a 6, a chain longer than one may only continue with a 5 or
							// with a type equal to every chained entry other than the 6s. Example:
							// chain 2, 6 accepts 2 or 5 next and refuses 3.
							if((this.currentTile.getVariant() == 6) && (this.selectedTiles.size() > 1))
							{
								for(int i = 0; i < this.selectedTiles.size(); i++)
								{

									if((ResourceManager.getInstance().tileGrid[x][y].getRow() != ((SlotItem) selectedTiles.elementAt(i)).getRow())
											&& (((SlotItem) selectedTiles.elementAt(i)).getRow() != 6)
											&& (ResourceManager.getInstance().tileGrid[x][y].getRow() != 5)
											)
									{
										return;
									}
								}

							}
							// Entries are compared by reference, so a tile already in the chain is
							// refused and the chain cannot revisit a cell; stepping back is
							// handled above.
							for(int i = 0; i < selectedTiles.size(); i++)
							{
								if(ResourceManager.getInstance().tileGrid[x][y] == selectedTiles.elementAt(i))
								{
									return;
								}
							}
							// The connector index is the position of the link's start tile in
							// selectedTiles; backtracking relies on this when it removes index
							// size - 2.
							int lastIndex = selectedTiles.size() - 1;
							this.drawConnector(startX, startY, x, y, lastIndex);
							this.selectedTiles.addElement(ResourceManager.getInstance().tileGrid[x][y]);
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[x][y].getItem();
							currentTile.startAnimation();
							currentTile.body.c(1);
							GameGlobals.soundEffects.playSound(5);
						}
					}
				}

			}
	}

	/**
	 * Draws the link between two chain cells at the midpoint of their centres; the first and third
	 * arguments are x values. The class shows the direction: TopHudSprite when y is unchanged,
	 * BottomHudSprite when x is unchanged, LeftHudSprite for a diagonal where x and y change the
	 * same way, and RightHudSprite for the other diagonal. Example: (2,3) to (3,4) has deltas 1
	 * and 1, so a LeftHudSprite goes at (204, 412).
	 */
	public void drawConnector(int startRow, int startCol, int endRow, int endCol, int connectorIndex){
		int deltaX = endRow - startRow;
		int deltaY = endCol - startCol;
		float midX, midY;
		org.andengine.c.d.e connector;
		// deltaX * 0 + deltaY * 1 equals deltaY, so this is the same-y case.
		if(deltaX * 0 + deltaY * 1 == 0){
			midX = (this.columnCenter(startRow) + this.columnCenter(endRow))/2;
			midY = (this.rowCenter(startCol) + this.rowCenter(endCol))/2;
			connector = new TopHudSprite(midX, midY);
			connector.a_(connectorIndex);
			this.effectLayer.b(connector);
		}
		else if(deltaX * deltaY == 0){
			midX = (this.columnCenter(startRow) + this.columnCenter(endRow))/2;
			midY = (this.rowCenter(startCol) + this.rowCenter(endCol))/2;
			connector = new BottomHudSprite(midX, midY);
			connector.a_(connectorIndex);
			effectLayer.b(connector);
		}
		else if(deltaX * deltaY > 0){
			midX = (this.columnCenter(startRow) + this.columnCenter(endRow))/2;
			midY = (this.rowCenter(startCol) + this.rowCenter(endCol))/2;
			connector = new LeftHudSprite(midX, midY);
			connector.a_(connectorIndex);
			effectLayer.b(connector);
		}
		else {
			midX = (this.columnCenter(startRow) + this.columnCenter(endRow))/2;
			midY = (this.rowCenter(startCol) + this.rowCenter(endCol))/2;
			connector = new RightHudSprite(midX, midY);
			connector.a_(connectorIndex);
			effectLayer.b(connector);
		}
	}

	public void removeConnector(int connectorIndex){
		this.effectLayer.b(connectorIndex);
	}

	/**
	 * Cell centre for column x: 34 + 68x, so column 0 is at 34 and column 6 at 442. tickBoard
	 * divides the pointer x by 68 to find the column.
	 */
	public float columnCenter(int column){
		return (float) (34 + column * 68);
	}

	/**
	 * 174 is the board top at 140 plus half a cell; row 6 is centred at 582.
	 */
	public float rowCenter(int row){
		return 174.0F + row * 68;
	}

	/**
	 * Runs once per frame with the elapsed seconds, in this order: goal counters tick down, the
	 * finished phase advances, requested clears fire, the time or move bar updates, touches extend
	 * the chain, a finished chain is judged, chain tiles are removed every 0.1 s and the power
	 * tile is placed, points are scored, the score bar grows, the end of the level is decided, and
	 * finally the refill or block scan runs after settleDelay. Nothing runs while
	 * game.restartRequested is set.
	 */
	public void tickBoard(float secondsElapsed){
		if(!game.restartRequested){
			// Takes pendingDrain off targetCount 5 per frame and finishes with the remainder.
			// Example: pendingDrain 60 and targetCount 200 take 12 frames, eleven of 5 and a final
			// 5, ending at 140; reaching 0 sets levelOver.
			if(movesDrain && game.flagged){
				if(targetCount > 0){
					if(pendingDrain > 5){
						targetCount -= 5;
						pendingDrain -= 5;
						if(targetCount <= 0){
							targetCount = 0;
							levelOver = true;
						}
						leftGoalText.a(Integer.toString(targetCount));
						leftGoalText.a(leftGoalFrame.h() + leftGoalFrame.x()/2.0F - leftGoalText.x()/2.0F);
					}
					else{
						targetCount -= pendingDrain;
						if(targetCount <= 0){
							targetCount = 0;
							levelOver = true;
						}
						pendingDrain = 0;
						movesDrain = false;
						game.flagged = false;
						leftGoalText.a(Integer.toString(targetCount));
						leftGoalText.a(leftGoalFrame.h() + leftGoalFrame.x()/2.0F - leftGoalText.x()/2.0F);
					}
				}
			}
			else if(game.moveCount != 0){
				game.moveCount--;
				if(game.targetA > 0){
					leftGoalBg.h(leftGoalBg.x() + 64 / leftTargetCount);
					game.targetA--;
					leftGoalText.a(Integer.toString(game.targetA));
					if(game.targetA == 0 && game.targetB == 0){
						leftGoalBg.h(64.0F);
						levelOver = true;
					}
					else if(game.targetA == 0){
						leftGoalBg.h(64.0F);
					}
				}
			}
			else if(game.comboCount != 0){
				game.comboCount--;
				if(game.targetB > 0){
					rightGoalBg.h(rightGoalBg.x() + 64 / rightTargetCount);
					game.targetB--;
					rightGoalText.a(Integer.toString(game.targetB));
					if(game.targetA == 0 && game.targetB == 0){
						rightGoalBg.h(64.0F);
						levelOver = true;
					}
					else if(game.targetB == 0){
						rightGoalBg.h(64.0F);
					}
				}
			}
			else{
				// With no goal credit left to spend, changed clears so the out-of-moves check can
				// run.
				changed = false;
			}
			// The finished phase is entered after every goal reaches zero with time or moves left.
			if(finished){
				if(remaining < 0.0F){
					finished = false;
					return;
				}
				if(!started){
					started = true;
					showIntro();
				}
				// Without hintRequested, EnableBoostListener is scheduled once through
				// introPlayed; with it, clearAllTiles fires one remaining power tile per frame.
				if(checkPending){
					if(!hintRequested){
						if(!introPlayed){
							introPlayed = true;
							playEffectPlain(this);
						}
					}
					else{
						clearAllTiles();
					}
				}
				if(stage == 1){
					playEffectWarn(this);
				}
			}
			// A requested clear fires one power tile per frame until clearAllTiles finds none and
			// resets clearRequested.
			if(clearRequested){
				clearAllTiles();
			}
			if(timedMode && !levelOver){
				if(game.canRestart){
					if(remaining > 0.0F){
						// The bar loses 309 units over the whole time limit. Example: a 60 s limit
						// shrinks it by 5.15 per second.
						timeBar.h(timeBar.x() - 309.0F * secondsElapsed / ResourceManager.getInstance().gameMap.getTimeLimit());
						remaining -= secondsElapsed;
						// timeText changes only when the integer part drops: remaining falling
						// from 10.02 to 9.98 matches lastShown 10 = 9 + 1, so "9s" is shown.
						if(lastShown == (int) remaining + 1){
							lastShown = (int) remaining;
							timeText.a(Integer.toString(lastShown) + "s");
						}
					}
					else{
						game.canRestart = false;
						levelOver = true;
					}
				}
			}
			else if(!timedMode && !levelOver){
				if(remaining >= 0.0F){
					// After each move the budget is one move's share of 309 in integer division: a
					// 20-move map gives 15, drained at 15 per second, so the bar takes about one
					// second per move.
					if(moveDrainBudget > 0.0F){
						timeBar.h(timeBar.x() - 309 / ResourceManager.getInstance().gameMap.getMoveLimit() * secondsElapsed / 1.0F);
						moveDrainBudget -= 309 / ResourceManager.getInstance().gameMap.getMoveLimit() * secondsElapsed / 1.0F;
					}
					else{
						if(lastShown == (int) remaining + 1){
							lastShown = (int) remaining;
							timeText.a(Integer.toString(lastShown) + " move");
						}
						// Out of moves: once no goal animation is pending (changed false), input
						// closes and EnableSkipListener is scheduled.
						if(remaining == 0.0F && !changed){
							game.canRestart = false;
							playEffectSuccess(this);
						}
					}
				}
			}
			else if(barDraining && timeBar.x() > 1.0F){
				timeBar.h(timeBar.x() - barStartWidth * secondsElapsed / 1.2F);
			}
			else{
				barDraining = false;
			}
			// Touches reach selectTile only while the level is live and no chain is being judged
			// or removed.
			if(game.touchEvent != null && game.touchDown && game.canRestart && !levelOver && !selectionEnded && !matchAnimating){
				float pointerX = game.touchEvent.b();
				float pointerY = game.touchEvent.c();
				// Example: a pointer at (100, 300) maps to column 1 and row (300 - 140) / 68 = 2;
				// the centres (102, 310) lie within 30, so it counts. At x 135 it is 33 from the
				// centre and is ignored.
				int column = (int) pointerX / 68;
				int row = (int) (pointerY - 140.0F) / 68;
				// only accept touches close to a cell centre
				if(column >= 0 && column <= 6 && row >= 0 && row <= 6 && Math.abs(pointerX - columnCenter(column)) < 30.0F
						&& Math.abs(pointerY - rowCenter(row)) < 30.0F){
					selectTile(column, row);
				}
				// When touchEvent.e() returns 1, the touch is released here and the chain is
				// handed over for judging.
				if(game.touchEvent.e() == 1){
					game.touchEvent = null;
					game.touchDown = false;
					requestSelectionEnd();
				}
			}
			if(selectionEnded){
				effectLayer.n();
				// Chains of 2 or fewer are cancelled: their tiles stop animating, and no move is
				// spent.
				if(selectedTiles.size() <= 2){
					for(int i = selectedTiles.size() - 1; i >= 0; i--){
						currentTile = (PieceSprite) ((SlotItem) selectedTiles.elementAt(i)).getItem();
						currentTile.stopAnimation();
						currentTile.body.c(0);
					}
					selectedTiles.clear();
					selectionEnded = false;
					return;
				}
				// clearedCount starts at the chain length for scoring; prepareSpawn runs now,
				// while the chain's end cell still holds its tile.
				game.clearedCount = selectedTiles.size();
				prepareSpawn();
				selectionEnded = false;
				matchAnimating = true;
			}
			if(matchAnimating){
				if(!selectedTiles.isEmpty()){
					selectDelay -= secondsElapsed;
					// The head of the chain is taken every 0.1 s, so removal plays out in order.
					if(selectDelay <= 0.0F){
						selectDelay = 0.1F;
						currentTile = (PieceSprite) ((SlotItem) selectedTiles.elementAt(0)).getItem();
						// clearSelection may empty the whole chain when it holds a 6; the size
						// check below then skips the per-tile removal.
						clearSelection();
						if(selectedTiles.size() > 0){
							// A power tile at the head fires its area through clearTile, with the
							// same mode numbers that clearAllTiles uses.
							if(currentTile.getMode() == 7){
								clearNeighbors(((SlotItem) selectedTiles.elementAt(0)).getCol(), ((SlotItem) selectedTiles.elementAt(0)).getState());
							}
							else if(currentTile.getMode() == 9){
								clearColumn(((SlotItem) selectedTiles.elementAt(0)).getCol(), ((SlotItem) selectedTiles.elementAt(0)).getState());
							}
							else if(currentTile.getMode() == 10){
								clearRowAndColumn(((SlotItem) selectedTiles.elementAt(0)).getCol(), ((SlotItem) selectedTiles.elementAt(0)).getState());
							}
							else if(currentTile.getMode() == 8){
								clearRow(((SlotItem) selectedTiles.elementAt(0)).getCol(), ((SlotItem) selectedTiles.elementAt(0)).getState());
							}
							// A mode-27 head is reset to mode 0 in place rather than removed,
							// crediting a type-27 goal the same way clearTile does.
							if(currentTile.getMode() == 27){
								currentTile.stopAnimation();
								currentTile.body.c(0);
								currentTile.iceSprite.O();
								currentTile.setMode(0);
								tileLayer.b(currentTile.createGhost(currentTile.h(), currentTile.i()));
								GameGlobals.soundEffects.playSound(4);
								if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 27){
									game.board.showLeftBounce();
									game.moveCount++;
								}
								else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 27){
									game.board.showRightBounce();
									game.comboCount++;
								}
								selectedTiles.removeElementAt(0);
							}
							else{
								// The effects and the burst and overlay handling use the slot
								// before its cell is nulled.
								currentTile.attachFlyingEffect(tileLayer);
								tileLayer.c(currentTile);
								tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
								GameGlobals.soundEffects.playSound(1);
								spawnClearEffects(((SlotItem) selectedTiles.elementAt(0)).getCol(), ((SlotItem) selectedTiles.elementAt(0)).getState());
								explodeAdjacentBursts((SlotItem) selectedTiles.elementAt(0));
								removeBomb((SlotItem) selectedTiles.elementAt(0));
								ResourceManager.getInstance().tileGrid[((SlotItem) selectedTiles.elementAt(0)).getCol()][((SlotItem) selectedTiles.elementAt(0))
										.getState()] = null;
								selectedTiles.removeElementAt(0);
							}
						}
					}
				}
				else{
					// Once the chain is gone, the earned power tile goes to targetCell; any piece
					// still there is removed first with the usual effects. spawn5 and spawn6 use
					// type and kind 5 or 6, spawn7 keeps the end tile's type with kind 7,
					// spawnRandom gives kind 8 or 9, and spawn10 gives kind 10.
					if(spawn5){
						pendingType = 5;
						specialKind = 5;
						if(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] != null){
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()].getItem();
							tileLayer.c(currentTile);
							tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
							GameGlobals.soundEffects.playSound(1);
							spawnClearEffects(targetCell.getX(), targetCell.getY());
							explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							removeBomb(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = null;
						}
						currentTile = new PieceSprite(game, tileCells[targetCell.getX()][targetCell.getY()].h(), tileCells[targetCell.getX()][targetCell.getY()].i(), 68, 68,
								GameGlobals.getTextureByIndex(pendingType), ResourceManager.getInstance().bufferManager, pendingType, targetCell.getX(), targetCell.getY(), specialKind);
						tileLayer.b(currentTile);
						ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = new SlotItem(currentTile, pendingType, targetCell.getX(), targetCell.getY());
					}
					else if(spawn7){
						specialKind = 7;
						if(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] != null){
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()].getItem();
							tileLayer.c(currentTile);
							tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
							GameGlobals.soundEffects.playSound(1);
							spawnClearEffects(targetCell.getX(), targetCell.getY());
							explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							removeBomb(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = null;
						}
						currentTile = new PieceSprite(game, tileCells[targetCell.getX()][targetCell.getY()].h(), tileCells[targetCell.getX()][targetCell.getY()].i(), 68, 68,
								GameGlobals.getTextureByIndex(pendingType), ResourceManager.getInstance().bufferManager, pendingType, targetCell.getX(), targetCell.getY(), specialKind);
						tileLayer.b(currentTile);
						ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = new SlotItem(currentTile, pendingType, targetCell.getX(), targetCell.getY());
					}
					else if(spawn6){
						pendingType = 6;
						specialKind = 6;
						if(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] != null){
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()].getItem();
							tileLayer.c(currentTile);
							tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
							GameGlobals.soundEffects.playSound(1);
							spawnClearEffects(targetCell.getX(), targetCell.getY());
							explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							removeBomb(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = null;
						}
						currentTile = new PieceSprite(game, tileCells[targetCell.getX()][targetCell.getY()].h(), tileCells[targetCell.getX()][targetCell.getY()].i(), 68, 68,
								GameGlobals.getTextureByIndex(pendingType), ResourceManager.getInstance().bufferManager, pendingType, targetCell.getX(), targetCell.getY(), specialKind);
						tileLayer.b(currentTile);
						ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = new SlotItem(currentTile, pendingType, targetCell.getX(), targetCell.getY());
					}
					else if(spawnRandom){
						if(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] != null){
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()].getItem();
							tileLayer.c(currentTile);
							tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
							GameGlobals.soundEffects.playSound(1);
							spawnClearEffects(targetCell.getX(), targetCell.getY());
							explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							removeBomb(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = null;
						}
						specialKind = GameGlobals.randomInRange(8, 9, GameActivity.getInstance().random);
						currentTile = new PieceSprite(game, tileCells[targetCell.getX()][targetCell.getY()].h(), tileCells[targetCell.getX()][targetCell.getY()].i(), 68, 68,
								GameGlobals.getTextureByIndex(pendingType), ResourceManager.getInstance().bufferManager, pendingType, targetCell.getX(), targetCell.getY(), specialKind);
						tileLayer.b(currentTile);
						ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = new SlotItem(currentTile, pendingType, targetCell.getX(), targetCell.getY());
					}
					else if(spawn10){
						if(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] != null){
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()].getItem();
							tileLayer.c(currentTile);
							tileLayer.b(currentTile.createHint(currentTile.h(), currentTile.i()));
							GameGlobals.soundEffects.playSound(1);
							spawnClearEffects(targetCell.getX(), targetCell.getY());
							explodeAdjacentBursts(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							removeBomb(ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()]);
							ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = null;
						}
						specialKind = 10;
						currentTile = new PieceSprite(game, tileCells[targetCell.getX()][targetCell.getY()].h(), tileCells[targetCell.getX()][targetCell.getY()].i(), 68, 68,
								GameGlobals.getTextureByIndex(pendingType), ResourceManager.getInstance().bufferManager, pendingType, targetCell.getX(), targetCell.getY(), specialKind);
						tileLayer.b(currentTile);
						ResourceManager.getInstance().tileGrid[targetCell.getX()][targetCell.getY()] = new SlotItem(currentTile, pendingType, targetCell.getX(), targetCell.getY());
					}
					// In move maps the chain costs one move and starts that move's bar shrink.
					if(!timedMode){
						moveDrainBudget = 309 / ResourceManager.getInstance().gameMap.getMoveLimit();
						remaining -= 1.0F;
					}
					// Hands over to scoring now and to the refill after settleDelay.
					matchAnimating = false;
					scorePending = true;
					refillPending = true;
					settleDelay = 0.28F;
					selectedTiles.clear();
				}
			}
			// Chains of fewer than 5 tiles score 10 per tile, and 5 or more score 20 per tile: 4
			// tiles give 40 and 6 give 120. The same points are added to pendingDrain for a score
			// target.
			if(scorePending){
				if(game.clearedCount < 5){
					game.score += game.clearedCount * 10;
					b(new CounterDisplay(game, game.clearedCount * 10));
					pendingDrain += game.clearedCount * 10;
				}
				else{
					game.score += game.clearedCount * 20;
					b(new CounterDisplay(game, game.clearedCount * 20));
					pendingDrain += game.clearedCount * 20;
				}
				if(ResourceManager.getInstance().gameMap.getTargetScore() > 0){
					movesDrain = true;
				}
				scoreText.a(Integer.toString(game.score));
				scoreText.a(star2.h() + star2.x()/2.0F - scoreText.x()/2.0F);
				// barTarget is the extra growth the bar still needs: the score scaled to 214 at
				// the third threshold, minus the bar's current value. Example: threshold 3000 and
				// score 1500 give 1500 * 214 / 3000 = 107 in integer arithmetic, less the present
				// value.
				barTarget = game.score * 214 / Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds.elementAt(2));
				barTarget -= scoreBar.x();
				// Stars 1 to 3 light at thresholds 0 to 2, each only while still in its first
				// frame.
				if(game.score >= Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds.elementAt(0)) && star1.M() == 0){
					star1.c(1);
				}
				if(game.score >= Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds.elementAt(1)) && star2.M() == 0){
					star2.c(1);
				}
				if(game.score >= Integer.parseInt((String) ResourceManager.getInstance().gameMap.starThresholds.elementAt(2)) && star3.M() == 0){
					star3.c(1);
				}
				// Maps with a first item goal end when both goals are at 0 or below; other maps
				// end when targetCount is drained, which happens on later frames through
				// movesDrain.
				if(leftTargetCount > 0){
					if(game.targetA <= 0 && game.targetB <= 0){
						levelOver = true;
					}
				}
				else if(targetCount <= 0){
					levelOver = true;
				}
				scorePending = false;
			}
			// Each frame grows the bar by barTarget * secondsElapsed and takes the same amount off
			// barTarget, so growth slows as it nears the goal; near the 214 cap the bar is set to
			// 214.
			if(barTarget > 0.0F){
				if(scoreBar.x() < 214.0F - barTarget * secondsElapsed){
					scoreBar.h(scoreBar.x() + barTarget * secondsElapsed);
					barTarget -= barTarget * secondsElapsed;
				}
				else{
					scoreBar.h(214.0F);
					barTarget = 0.0F;
				}
			}
			// The end decision waits for the block scan (busy) and for pending goal credits to be
			// spent.
			if(levelOver && !busy && game.moveCount == 0 && game.comboCount == 0){
				if(!endHandled){
					endHandled = true;
					game.canRestart = false;
					if(remaining >= 0.0F){
						if(remaining == 0.0F){
							if(ResourceManager.getInstance().gameMap.getTimeLimit() != 0){
								timeText.a("0s");
							}
							else{
								timeText.a("0 move");
							}
						}
						// With every goal at zero, the finished phase starts instead of the result
						// screen; any other outcome goes straight to showResult.
						if(game.targetA == 0 && game.targetB == 0 && targetCount == 0){
							effectLayer.n();
							finished = true;
						}
						else{
							showResult();
						}
					}
					else{
						showResult();
					}
				}
				// finishDone ensures this path calls showResult once.
				if(finishPending && !finishDone){
					finishPending = false;
					finishDone = true;
					showResult();
				}
			}
			// settleDelay spaces the steps: 0.28 s after a clear the refill runs and resets the
			// delay, and 0.28 s after that the block scan may run.
			if(settleDelay > 0.0F){
				settleDelay -= secondsElapsed;
			}
			else if(refillPending && settleDelay <= 0.0F){
				refillPending = false;
				settleDelay = 0.28F;
				fallQueue.clear();
				lastDirection = 0;
				initialTurn = true;
				refillBoard();
				game.clearedCount = 0;
			}
			else if(swapPending){
				busy = false;
				for(int i = 0; i < 7; i++){
					for(int j = 0; j < 7; j++){
						// a piece resting on its matching block falls into it
						if(tileTypes[i][j] >= 12 && tileTypes[i][j] <= 23 && j - 1 >= 0 && ResourceManager.getInstance().tileGrid[i][j - 1] != null
								&& isTileValid(ResourceManager.getInstance().tileGrid[i][j - 1])
								&& isDirectionalPair(ResourceManager.getInstance().tileGrid[i][j - 1].getRow(), ResourceManager.getInstance().tileGrid[i][j].getRow())){
							comboHit = true;
							busy = true;
							game.clearedCount++;
							currentTile = (PieceSprite) ResourceManager.getInstance().tileGrid[i][j - 1].getItem();
							currentTile.addStep(0.3F, 0, 1);
							currentBlock = (WaypointSprite) ResourceManager.getInstance().tileGrid[i][j].getItem();
							if(leftMarker != null && ResourceManager.getInstance().tileGrid[i][j].getRow() == ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()){
								currentTile.setOutcome(1);
							}
							if(rightMarker != null && ResourceManager.getInstance().tileGrid[i][j].getRow() == ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()){
								currentTile.setOutcome(2);
							}
							removeBomb(ResourceManager.getInstance().tileGrid[i][j - 1]);
							ResourceManager.getInstance().tileGrid[i][j - 1] = null;
						}
					}
				}
				// A hit triggers another refill and scoring round, with each entered piece counted
				// in game.clearedCount.
				if(comboHit){
					comboHit = false;
					initialTurn = false;
					refillPending = true;
					scorePending = true;
					settleDelay = 0.28F;
				}
			}
		}
	}

	/**
	 * Applies a two-part sequence to leftBonusIcon when it exists, otherwise to leftMarker,
	 * otherwise to nothing; clearTile and tickBoard call it through game.board when a first goal
	 * of type 27 is credited.
	 */
	public void showLeftBounce(){

		org.andengine.c.a.p bounce = new org.andengine.c.a.p(
				new org.andengine.c.a.o(0.1f, 1.0f, 1.2f),
				new org.andengine.c.a.o(0.2f, 1.2f, 1.0f));
		if(leftBonusIcon != null)
			this.leftBonusIcon.a(bounce);
		else
			if(this.leftMarker != null)
				this.leftMarker.a(bounce);

	}

	/**
	 * Same as showLeftBounce for the second goal's icons.
	 */
	public void showRightBounce() {
		org.andengine.c.a.p bounce = new org.andengine.c.a.p(
				new org.andengine.c.a.o(0.1f, 1.0f, 1.2f),
				new org.andengine.c.a.o(0.2f, 1.2f, 1.0f));

		if (rightBonusIcon != null)
			this.rightBonusIcon.a(bounce);
		else if (this.rightMarker != null)
			this.rightMarker.a(bounce);

	}

	/**
	 * Repeats the registration with game made at the end of createBottomBar.
	 */
	public void registerActionButton()
	{
		game.a(this.actionButton);
	}
}
