/*
 * Builds and animates a preview popup for one level: the constructor loads the level, lays out
 * panel with badge, star slots, goal labels and two buttons, then starts moveInSequence along
 * moveInPath. Two routes close it, sharing moveOutPath and moveOutSequence: g() on
 * mapScene.closeRequested, and a tap on closeButton, a PlayButtonListener. Each fills the path,
 * starts moveOutSequence and registers a callback that, once the sequence reports done, clears
 * popupVisible and calls startExitTransition and parentScreen.attachToScene.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import org.andengine.c.e.b_2;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.sprite.ExpiringSprite;

public class LevelScene extends org.andengine.c.a_2 {
	private org.andengine.c.d.e background;
	/**
	 * Receives the buttons, badge, star slots, objective box and goal labels through panel.b, and
	 * is the node given moveInSequence and moveOutSequence.
	 */
	org.andengine.c.d.e panel;
	/**
	 * Created as a PlayButtonListener, whose tap starts the slide-out; BackRunnable later passes
	 * it to loadingScene.b.
	 */
	org.andengine.c.d.e closeButton;
	private org.andengine.c.d.e objectiveBox;
	private org.andengine.c.d.e levelBadge;

	/**
	 * Stays null when no goal branch matches, which is why buildLayout checks both labels for null
	 * before panel.b.
	 */
	private b_2 primaryGoalText;
	private b_2 secondaryGoalText;

	/**
	 * The three slots share actionTile1; each gets c(1) from the level's entry in mapIds, and the
	 * first and third get e(0.8f) while the middle one does not.
	 */
	private org.andengine.c.d.a_2 firstStarSlot;
	private org.andengine.c.d.a_2 secondStarSlot;
	private org.andengine.c.d.a_2 thirdStarSlot;

	org.andengine.c.d.a_2 playButton;
	private b_2 levelNumberText;

	/**
	 * Assigned only by BonusRunnable; it stays null when sessionActive is false or the network
	 * check fails.
	 */
	SaveSlotScene rankingPanel;

	final float unsetValue = -1.00f;
	/**
	 * Each of the four arrays has four entries; start arrays open at -200, matching panel's
	 * construction value, and each end array opens at its start array's second value, then -350.
	 * With a session moveInPath runs -200, 150, 150, 150 and moveOutPath 150, -350, -350, -350;
	 * without one 227 replaces 150.
	 */
	final float[] hiddenStartX = new float[]{-200.00f, 227.00f, 227.00f, 227.00f};
	final float[] hiddenEndX = new float[]{227.00f, -350.00f, -350.00f, -350.00f};
	final float[] shownStartX = new float[]{-200.00f, 150.00f, 150.00f, 150.00f};
	final float[] shownEndX = new float[]{150.00f, -350.00f, -350.00f, -350.00f};

	final float moveInDuration = 1.00f;
	final float moveOutDuration = 0.5f;

	/**
	 * Sized from hiddenStartX.length but also filled from shownStartX, so the fill loops rely on
	 * all four arrays having this same length.
	 */
	private org.andengine.c.a.c moveInPath = new org.andengine.c.a.c(hiddenStartX.length, unsetValue);
	private org.andengine.c.a.b moveInModifier = new org.andengine.c.a.b(moveInDuration, moveInPath);
	/**
	 * Package-visible because PlayButtonListener refills it as well as g(); each fill rewrites the
	 * same four points before moveOutSequence goes to panel.
	 */
	org.andengine.c.a.c moveOutPath = new org.andengine.c.a.c(hiddenStartX.length, unsetValue);
	/**
	 * moveOutModifier takes moveOutDuration (0.5f) where moveInModifier takes moveInDuration (1.00f).
	 */
	private org.andengine.c.a.b moveOutModifier = new org.andengine.c.a.b(moveOutDuration, moveOutPath);
	org.andengine.c.a.p moveInSequence = new org.andengine.c.a.p(moveInModifier);
	org.andengine.c.a.p moveOutSequence = new org.andengine.c.a.p(moveOutModifier);

	LevelScene2 parentScreen;
	int levelIndex;

	private int screenWidth;
	/**
	 * Types 0 to 6 and 12 to 23 each have a case; every other type, 7 to 11 included, falls to
	 * fruitTile32, the same tile as type 1. Example: type 13 gives fruitTile5.
	 */
	private org.andengine.opengl.c.d.c pickFruitTexture(int fruitType) {
		org.andengine.opengl.c.d.c texture;
		switch (fruitType) {
			case 0 :
				texture = ResourceManager.getInstance().fruitTile37;
				break;
			case 1 :
				texture = ResourceManager.getInstance().fruitTile32;
				break;
			case 2 :
				texture = ResourceManager.getInstance().fruitTile33;
				break;
			case 3 :
				texture = ResourceManager.getInstance().fruitTile36;
				break;
			case 4 :
				texture = ResourceManager.getInstance().fruitTile38;
				break;
			case 5 :
				texture = ResourceManager.getInstance().fruitTile34;
				break;
			case 6 :
				texture = ResourceManager.getInstance().fruitTile35;
				break;
			case 12 :
				texture = ResourceManager.getInstance().fruitTile12;
				break;
			case 13 :
				texture = ResourceManager.getInstance().fruitTile5;
				break;
			case 14 :
				texture = ResourceManager.getInstance().fruitTile6;
				break;
			case 15 :
				texture = ResourceManager.getInstance().fruitTile10;
				break;
			case 16 :
				texture = ResourceManager.getInstance().fruitTile16;
				break;
			case 17 :
				texture = ResourceManager.getInstance().fruitTile7;
				break;
			case 18 :
				texture = ResourceManager.getInstance().fruitTile8;
				break;
			case 19 :
				texture = ResourceManager.getInstance().fruitTile9;
				break;
			case 20 :
				texture = ResourceManager.getInstance().fruitTile11;
				break;
			case 21 :
				texture = ResourceManager.getInstance().fruitTile15;
				break;
			case 22 :
				texture = ResourceManager.getInstance().fruitTile14;
				break;
			case 23 :
				texture = ResourceManager.getInstance().fruitTile13;
				break;
			default :
				texture = ResourceManager.getInstance().fruitTile32;
				break;
		}
		return texture;
	}

	/**
	 * loadLevel(index) is called before buildLayout reads gameMap, and the path is filled after
	 * buildLayout because each point reads panel.h(), and panel is null until buildLayout creates
	 * it.
	 */
	public LevelScene(LevelScene2 screen, int index, int width, int height) {
		parentScreen = screen;
		levelIndex = index;
		screenWidth = width;
		LevelManager.getInstance().loadLevel(index);
		buildLayout();
		// sessionActive picks the start array, the same flag that picks the end array on close, so
		// in and out points agree (150 with a session, 227 without).
		if (GameGlobals.sessionActive) {
			for (int i = 0; i < shownStartX.length; i++)
				moveInPath.a(i, panel.h(), shownStartX[i]);
		} else {
			for (int i = 0; i < hiddenStartX.length; i++)
				moveInPath.a(i, panel.h(), hiddenStartX[i]);
		}
		screen.mapScene.popupVisible = true;
		panel.a(moveInSequence);
	}

	private void buildLayout() {
		// Placed at -2,-2 with h and i set to the screen width and height plus 4, so it extends 2
		// past each edge; a 480 by 800 screen gives 484 and 804.
		background = new org.andengine.c.d.e(-2.00f, -2.00f, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
		background.h(GameGlobals.screenWidth + 4);
		background.i(GameGlobals.screenHeight + 4);

		// screenWidth / 2 is integer division, so an odd width of 481 gives 240 before half of
		// actionSprite22.b() is taken off.
		panel = new org.andengine.c.d.e((screenWidth / 2) - (ResourceManager.getInstance().actionSprite22.b() / 2), -200.00f,
				ResourceManager.getInstance().actionSprite22, ResourceManager.getInstance().bufferManager);

		closeButton = new PlayButtonListener(this, panel.x() - ResourceManager.getInstance().actionSprite7.b() + 2,
				-2.00f, ResourceManager.getInstance().actionSprite7, ResourceManager.getInstance().bufferManager);

		levelBadge = new org.andengine.c.d.e(0, 25.00f,
				ResourceManager.getInstance().levelBackground, ResourceManager.getInstance().bufferManager);
		// Shows levelIndex + 1, so index 0 reads 1; the text is built and added first because the
		// badge's a call reads levelNumberText.x().
		levelNumberText = new b_2(levelBadge.x() + 5, -10.00f, ResourceManager.getInstance().fontLevel,
				Integer.toString(levelIndex + 1), ResourceManager.getInstance().bufferManager);
		levelBadge.b(levelNumberText);
		levelBadge.a((panel.x() / 2) - (levelBadge.x() / 2) - (levelNumberText.x() / 2));

		// Positions chain: secondStarSlot starts at firstStarSlot.h() + firstStarSlot.x() + 5,
		// thirdStarSlot the same from secondStarSlot, and only the middle one uses
		// firstStarSlot.i() - 10.
		firstStarSlot = new org.andengine.c.d.a_2((panel.x() / 2) - ((3 * ResourceManager.getInstance().actionTile1.b() / 2)),
				levelBadge.i() + 65 - ResourceManager.getInstance().actionTile1.c() + 60,
				ResourceManager.getInstance().actionTile1, ResourceManager.getInstance().bufferManager);

		secondStarSlot = new org.andengine.c.d.a_2(firstStarSlot.h() + firstStarSlot.x() + 5,
				firstStarSlot.i() - 10, ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);

		thirdStarSlot = new org.andengine.c.d.a_2(secondStarSlot.h() + secondStarSlot.x() + 5,
				firstStarSlot.i(), ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);

		// Skipped when mapIds has no entry at levelIndex. The entry is parsed as an int, and a
		// non-numeric string throws NumberFormatException; 3 sets all three slots, 2 the first
		// two, any other value, 0 and 1 included, only the first.
		if (ResourceManager.getInstance().mapIds.size() > levelIndex) {
			int starCount = Integer.parseInt((String) ResourceManager.getInstance().mapIds.elementAt(levelIndex));
			if (starCount == 3) {
				firstStarSlot.c(1);
				secondStarSlot.c(1);
				thirdStarSlot.c(1);
			} else if (starCount == 2) {
				firstStarSlot.c(1);
				secondStarSlot.c(1);
			} else {
				firstStarSlot.c(1);
			}
		}

		objectiveBox = new org.andengine.c.d.e(15.00f, firstStarSlot.i() + 70,
				ResourceManager.getInstance().actionSprite29, ResourceManager.getInstance().bufferManager);

		buildObjectiveLabels();

		// playButton is a BackButtonListener, whose handler opens the level through onValue.
		playButton = new BackButtonListener(this, (panel.x() / 2) - (ResourceManager.getInstance().actionTile6.b() / 2),
				panel.y() - ResourceManager.getInstance().actionTile6.c() - 10, ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		playButton.c(7);
		firstStarSlot.e(0.8f);
		thirdStarSlot.e(0.8f);

		panel.b(closeButton);
		panel.b(levelBadge);
		// Star slots are attached only while tutorialPending is false.
		if (!ResourceManager.getInstance().tutorialPending) {
			panel.b(firstStarSlot);
			panel.b(secondStarSlot);
			panel.b(thirdStarSlot);
		}
		panel.b(objectiveBox);
		panel.b(playButton);

		b(background);

		// runOnUiThread runs BonusRunnable at once only when already on the UI thread and queues
		// it otherwise, so rankingPanel may reach b before or after panel.
		if (GameGlobals.sessionActive) {
			if (GameGlobals.isNetworkAvailable(GameActivity.getInstance())) {
				GameGlobals.gameActivity.runOnUiThread(new BonusRunnable(this));
			}
		}
		b(panel);

		if (primaryGoalText != null) panel.b(primaryGoalText);
		if (secondaryGoalText != null) panel.b(secondaryGoalText);

		// These pair with BackRunnable, which passes the same two buttons to loadingScene.b after
		// a tap.
		LevelManager.getInstance().loadingScene.a(closeButton);
		LevelManager.getInstance().loadingScene.a(playButton);
	}

	/**
	 * Must run after objectiveBox exists, since every label is placed from objectiveBox.h() and
	 * objectiveBox.i(). A positive target score wins over the primary goal; otherwise the primary
	 * type picks a branch (24, 27, 12 to 23, 0 to 6, 11), and any other type or a count of 0 or
	 * less leaves primaryGoalText null. The secondary goal is checked on its own.
	 */
	private void buildObjectiveLabels() {
		org.andengine.c.d.e sprite;
		if (ResourceManager.getInstance().gameMap.getTargetScore() > 0) {
			primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10, ResourceManager.getInstance().fontRequire,
					"- Point " + ResourceManager.getInstance().gameMap.getTargetScore(),
					ResourceManager.getInstance().bufferManager);
			sprite = new org.andengine.c.d.e(primaryGoalText.x() + 10, primaryGoalText.i() - 90,
					ResourceManager.getInstance().fruitSprite21, ResourceManager.getInstance().bufferManager);
			sprite.e(0.8f);
			primaryGoalText.b(sprite);
		} else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() > 0) {
			if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 24) {
				primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10,
						ResourceManager.getInstance().fontRequire,
						"- Destroy " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " pieces",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(primaryGoalText.x() + 10, primaryGoalText.i() - 90,
						ResourceManager.getInstance().fruitTile41, ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				primaryGoalText.b(sprite);

			} else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 27) {
				primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10,
						ResourceManager.getInstance().fontRequire,
						"- Destroy " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " pieces",
						ResourceManager.getInstance().bufferManager);
				// Type 27 is the only branch using ExpiringSprite, given 60 and 60 in its
				// constructor instead of later h and i calls.
				ExpiringSprite iceSprite = new ExpiringSprite(primaryGoalText.x() + 10, primaryGoalText.i() - 105, 60, 60,
					 ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
				primaryGoalText.b(iceSprite);

			} else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() >= 12 && ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() <= 23) {
				primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10,
						ResourceManager.getInstance().fontRequire,
						"- Collect " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " fruit",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(primaryGoalText.x() + 10, primaryGoalText.i() - 105,
						pickFruitTexture(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()), ResourceManager.getInstance().bufferManager);
				sprite.h(60);
				sprite.i(60);
				primaryGoalText.b(sprite);

			} else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() >= 0 && ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() <= 6) {
				primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10,
						ResourceManager.getInstance().fontRequire,
						"- Pick " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " fruit",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(primaryGoalText.x() + 10, primaryGoalText.i() - 90,
						pickFruitTexture(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()), ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				primaryGoalText.b(sprite);

			} else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 11) {
				primaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() - 10,
						ResourceManager.getInstance().fontRequire,
						"- Pick " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " bars",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(primaryGoalText.x() + 10, primaryGoalText.i() - 90,
						ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				primaryGoalText.b(sprite);
			}
		}

		// Secondary labels use objectiveBox.i() + 30 where the primary uses objectiveBox.i() - 10.
		if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() > 0) {
			if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 24) {
				secondaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() + 30,
						ResourceManager.getInstance().fontRequire,
						"- Destroy " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " pieces",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(secondaryGoalText.x() + 10, secondaryGoalText.i() - 90,
						ResourceManager.getInstance().fruitTile41, ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				secondaryGoalText.b(sprite);
			} else if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() >= 12 && ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() <= 23) { // fruit
				secondaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() + 30,
						ResourceManager.getInstance().fontRequire, "- Collect "
								+ ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " fruit",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(secondaryGoalText.x() + 10, objectiveBox.i() - 105,
						this.pickFruitTexture(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()), ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				secondaryGoalText.b(sprite);
			} else if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 27) { // ice bloc
				secondaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() + 30,
						ResourceManager.getInstance().fontRequire,
						"- Destroy " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " pieces",
						ResourceManager.getInstance().bufferManager);
			} else if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() >= 0 && ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() <= 6) { // pick
				secondaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() + 30,
						ResourceManager.getInstance().fontRequire, "- Pick " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " fruit",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(secondaryGoalText.x() + 10, objectiveBox.i() - 98,
						this.pickFruitTexture(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()), ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				secondaryGoalText.b(sprite);
			} else if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 11) {
				secondaryGoalText = new b_2(objectiveBox.h() + 20.00f, objectiveBox.i() + 30,
						ResourceManager.getInstance().fontRequire,
						"- Pick " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " bars",
						ResourceManager.getInstance().bufferManager);
				sprite = new org.andengine.c.d.e(secondaryGoalText.x() + 10, secondaryGoalText.i() - 90,
						ResourceManager.getInstance().fruitSprite58, ResourceManager.getInstance().bufferManager);
				sprite.h(40);
				sprite.i(40);
				secondaryGoalText.b(sprite);
			}
		}
	}

	/**
	 * closeRequested is cleared first, so the slide-out and its LevelIntroCallback are registered
	 * once per request rather than on every call while the flag stays set; super.g runs on every
	 * call.
	 */
	@Override
	protected void g(float secondsElapsed) {
		if (parentScreen.mapScene.closeRequested == true) {
			parentScreen.mapScene.closeRequested = false;
			if (GameGlobals.sessionActive) {
				for (int i = 0; i < shownEndX.length; i++)
					moveOutPath.a(i, panel.h(), shownEndX[i]);
			} else {
				for (int i = 0; i < hiddenEndX.length; i++)
					moveOutPath.a(i, panel.h(), hiddenEndX[i]);
			}

			panel.a(moveOutSequence);

			a(new LevelIntroCallback(this));
		}
		super.g(secondsElapsed);
	}

	/**
	 * Hands a new ExitCallback to engine.a; that callback passes itself to engine.b on its first
	 * call before running m().
	 */
	public void startExitTransition() {
		ResourceManager.getInstance().engine.a(new ExitCallback(this));
	}

}
