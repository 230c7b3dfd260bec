/*
 * Shows an objective panel that moves through slideSequence (slideIn along four points, a 1.5
 * hold, then slideOut back) while listing the target score or goals read from ResourceManager's
 * gameMap. The constructor builds the stages, creates panelSprite, lets addRewardLabels build up
 * to two text labels that each carry an icon sprite, and passes all of them to b(). It then fills
 * the path points, plays the down sound, and starts the sequence together with ObjectiveUpdater.
 * That updater polls hold and slideOut, sets flags on the GameBoardScene session and calls
 * scheduleFinish, whose ObjectiveExitHandler calls m() on this scene.
 */
package elranix.sprite;

import org.andengine.c.e.b_2;

import elranix.board.GameBoardScene;
import elranix.gs.ads.ResourceManager;

public class ObjectiveScene extends org.andengine.c.d.e {
   /**
    * Stays null unless addRewardLabels finds a positive target score or a primary goal type it
    * handles; the constructor checks for null before passing it to b().
    */
   private  b_2 primaryLabel;
   /**
    * Set only when the secondary goal count is positive and its type is 24, 27, 11, 0–6 or 12–23;
    * otherwise it stays null.
    */
   private  b_2 secondaryLabel;
   /**
    * Passed as the second argument when both path objects are built.
    */
   final float splineTension = -1.0f;

    /**
     * Slide-in and slide-out values mirror each other: -300 then 263, against 263 then -300.
     * That is a span of 563 either way.
     */
    final float[] slideInY = new float[]{-300, 263, 263, 263};

    final float[] slideOutY = new float[]{263, -300, -300, -300};
    /**
     * Stage lengths are 1 (slideIn), 1.5 (hold) and 0.5 (slideOut), so the whole sequence
     * totals 3.0.
     */
    final float slideInDuration = 1f;
    final float slideOutDuration = 0.5f;

    /**
     * Holds four points, all at x 0, written from slideInY near the end of the constructor.
     */
    private org.andengine.c.a.c slideInPath;
    private org.andengine.c.a.b slideIn;
    /**
     * Package-visible so that ObjectiveUpdater can poll d() on it before it looks at slideOut.
     */
    org.andengine.c.a.d hold ;
    private org.andengine.c.a.c slideOutPath;
    /**
     * Package-visible for the same reason: ObjectiveUpdater reads its d() to decide when to update
     * the session.
     */
    org.andengine.c.a.b slideOut ;
    /**
     * Runs slideIn, hold and slideOut in that order; of the stages, only this sequence is passed
     * to a().
     */
    org.andengine.c.a.p slideSequence ;
    /**
     * Set by ObjectiveUpdater so sound 6 plays once, even though the updater keeps running after
     * the hold is done.
     */
    boolean finishSoundPlayed = false;
    private org.andengine.c.d.e panelSprite;

    public ObjectiveScene(GameBoardScene session, float x, float y, org.andengine.opengl.c.d.b region) {
        super(x, y, region,
                elranix.gs.ads.ResourceManager.getInstance().bufferManager);
        // Built for four points because slideInY has four entries; the loops further down write
        // every index from 0 to 3.
        this.slideInPath = new org.andengine.c.a.c(this.slideInY.length, this.splineTension);
        this.slideIn = new org.andengine.c.a.b(this.slideInDuration, slideInPath);
        this.hold = new org.andengine.c.a.d(1.5f);

        // Sized by slideInY.length, not slideOutY.length; see the note on
        // slideInY.
        this.slideOutPath = new org.andengine.c.a.c(this.slideInY.length, this.splineTension);
        this.slideOut = new org.andengine.c.a.b(this.slideOutDuration, slideOutPath);

        // move in, hold, then move out
        this.slideSequence = new org.andengine.c.a.p(this.slideIn, this.hold, this.slideOut);

        // panelSprite must exist before addRewardLabels runs, because each label's position reads
        // panelSprite.h() and i(); swapping these two steps would leave panelSprite null at that
        // point.
        this.panelSprite = new org.andengine.c.d.e(100, 40, ResourceManager.getInstance().actionSprite29,
        		ResourceManager.getInstance().bufferManager);
        this.addRewardLabels();
        // panelSprite goes to b() first, then the labels, each already carrying the icon that
        // addRewardLabels gave it.
        this.b(panelSprite);
        if (primaryLabel != null) {
            this.b(primaryLabel);
        }
        if (secondaryLabel != null) {
            this.b(secondaryLabel);
        }

        // Writes point i as (0, slideInY[i]), giving (0, -300), (0, 263), (0, 263) and (0, 263).
        for (int i = 0; i < this.slideInY.length; i++) {
            this.slideInPath.a(i, 0f, this.slideInY[i]);
        }

        // Gives slideOut the points (0, 263), then three points at (0, -300).
        for (int i = 0; i < this.slideOutY.length; i++) {
            this.slideOutPath.a(i, 0f, this.slideOutY[i]);
        }

        // This sound plays once, at construction; sound 6 comes later, from ObjectiveUpdater,
        // after hold reports d().
        elranix.gs.ads.ResourceManager.getInstance().playDownSound();

        this.a(this.slideSequence);
        // ObjectiveUpdater needs the session to set its flags once both stages finish.
        this.a(new ObjectiveUpdater(this, session));
    }

    /**
     * Builds the labels as b_2 text at x panelSprite.h() + 20, the primary at panelSprite.i() - 10
     * and the secondary 40 further along y at i() + 30, and gives each one an icon through b().
     */
    private void addRewardLabels() {
        // A positive target score takes precedence over the primary goal: with getTargetScore() of
        // 5000 the label reads "- Đạt 5000", and the primary goal is not checked, whatever its
        // count.
        if (ResourceManager.getInstance().gameMap.getTargetScore() > 0) {
            this.primaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() - 10, ResourceManager.getInstance().fontRequire,
                    "- Đạt " + ResourceManager.getInstance().gameMap.getTargetScore(),
                    ResourceManager.getInstance().bufferManager);
            // Icons are placed from their label's own x() and i(), so each one is offset from the
            // label rather than from the panel.
            final org.andengine.c.d.e rewardSprite = new org.andengine.c.d.e(this.primaryLabel.x() + 10, this.primaryLabel.i(),ResourceManager.getInstance().fruitSprite21,
            		ResourceManager.getInstance().bufferManager);
            rewardSprite.e(0.8f);
            this.primaryLabel.b(rewardSprite);
        }
        else if (ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() > 0) {
        	// Primary goal types are handled as 24, 27, 12–23, 0–6 and 11; any other type, such as
        	// 8 or 25, leaves primaryLabel null even when the count is positive.
        	if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()==24){
	            this.primaryLabel = new b_2(this.panelSprite.h() + 20, this.panelSprite.i() - 10, ResourceManager.getInstance().fontRequire,
	                    "- Phá " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " mảnh",
	                    ResourceManager.getInstance().bufferManager);
	            // Type 24 uses fruitTile41 sized 40 by 40.
	            final org.andengine.c.d.e rewardSprite = new org.andengine.c.d.e(this.primaryLabel.x() + 10, this.primaryLabel.i(),ResourceManager.getInstance().fruitTile41, ResourceManager.getInstance().bufferManager);
	            rewardSprite.h(40);
	            rewardSprite.i(40);
	            this.primaryLabel.b(rewardSprite);
        	}else if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()==27){
        		this.primaryLabel = new b_2(this.panelSprite.h() + 20, this.panelSprite.i() - 10, ResourceManager.getInstance().fontRequire,
	                    "- Phá " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " mảnh",
	                    ResourceManager.getInstance().bufferManager);
	            // Type 27 shares its text with type 24, but its icon is a 60 by 60 ExpiringSprite
	            // on actionIceTexture, 15 further along y, so it runs that class's timer and
	            // replay logic.
	            final ExpiringSprite rewardSprite = new ExpiringSprite(this.primaryLabel.x() + 10, this.primaryLabel.i()+ 15,60,60, ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
	            this.primaryLabel.b(rewardSprite);
        	}else if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() >= 12 && ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() <= 23){
	            this.primaryLabel = new b_2(this.panelSprite.h() + 20, this.panelSprite.i() - 10, ResourceManager.getInstance().fontRequire,
	                    "- Thu thập " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " quả",
	                    ResourceManager.getInstance().bufferManager);
	            // Example: type 15 with a count of 20 gives "- Thu thập 20 quả" and
	            // getRewardTexture(15), which is fruitTile10, sized 60 by 60.
	            final org.andengine.c.d.e rewardSprite = new org.andengine.c.d.e(this.primaryLabel.x() + 10,
	            		this.primaryLabel.i()+ 15,getRewardTexture(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()), ResourceManager.getInstance().bufferManager);
	            rewardSprite.h(60);
	            rewardSprite.i(60);
	            this.primaryLabel.b(rewardSprite);
        	}else if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() >= 0 && ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() <= 6){
	            this.primaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() - 10, ResourceManager.getInstance().fontRequire,
	                    "- Nhặt " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " quả",
	                    ResourceManager.getInstance().bufferManager);
	            // Types 0–6 take their icon from getRewardTexture, sized 40 by 40 and placed at
	            // the label's own i().
	            final org.andengine.c.d.e primarySprite = new org.andengine.c.d.e(this.primaryLabel.x() + 10, this.primaryLabel.i(), getRewardTexture(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()), ResourceManager.getInstance().bufferManager);
	            primarySprite.h(40);
	            primarySprite.i(40);
	            this.primaryLabel.b(primarySprite);
	        } else if(ResourceManager.getInstance().gameMap.getPrimaryGoal().getType()==11){
	            this.primaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() - 10,ResourceManager.getInstance().fontRequire,
	                    "- Nhặt " + ResourceManager.getInstance().gameMap.getPrimaryGoal().getCount() + " thỏi",
	                    ResourceManager.getInstance().bufferManager);
	            // Type 11 uses fruitSprite58 directly instead of going through getRewardTexture.
	            final org.andengine.c.d.e primarySprite = new org.andengine.c.d.e(this.primaryLabel.x() + 10, this.primaryLabel.i(),ResourceManager.getInstance().fruitSprite58,ResourceManager.getInstance().bufferManager);
	            primarySprite.h(40);
	            primarySprite.i(40);
	            this.primaryLabel.b(primarySprite);
	        }
        }
        // Checked independently of the primary branch, so both labels, one or neither may exist;
        // the secondary goal has no target-score case.
        if (ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() > 0) {
        	// Same type families as the primary goal, tested in a different order; the ranges do
        	// not overlap, so the order does not change which branch runs.
        	if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()==24){
	            this.secondaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() + 30,ResourceManager.getInstance().fontRequire,
	                    "- Phá " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " mảnh",
	                    ResourceManager.getInstance().bufferManager);
	            final org.andengine.c.d.e secondarySprite = new org.andengine.c.d.e(this.secondaryLabel.x() + 10,this.secondaryLabel.i(),ResourceManager.getInstance().fruitTile41, ResourceManager.getInstance().bufferManager);
	            secondarySprite.h(40);
	            secondarySprite.i(40);
	            this.secondaryLabel.b(secondarySprite);
        	}else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() >= 12 && ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() <= 23){
            // Icons in this branch are 40 by 40, unlike the 60 by 60 icons in the primary 12–23
            // branch.
            this.secondaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() + 30,ResourceManager.getInstance().fontRequire,
                    "- Thu thập " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " quả",
                    ResourceManager.getInstance().bufferManager);
            final org.andengine.c.d.e secondarySprite = new org.andengine.c.d.e(this.secondaryLabel.x() + 10,
            		this.panelSprite.i() + 15,getRewardTexture(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()), ResourceManager.getInstance().bufferManager);
            secondarySprite.h(40);
            secondarySprite.i(40);
            this.secondaryLabel.b(secondarySprite);
        	}else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 27){
	            this.secondaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() + 30,ResourceManager.getInstance().fontRequire,
	                    "- Phá " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " mảnh",
	                    ResourceManager.getInstance().bufferManager);
	            // As in the primary type-27 case, the icon is a 60 by 60 ExpiringSprite rather
	            // than a plain sprite.
	            final ExpiringSprite secondarySprite = new ExpiringSprite(this.secondaryLabel.x() + 10, this.secondaryLabel.i()+ 15,60,60, ResourceManager.getInstance().actionIceTexture, ResourceManager.getInstance().bufferManager);
	            this.secondaryLabel.b(secondarySprite);
        	}else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() >= 0 && ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() <= 6){
		            this.secondaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() + 30,ResourceManager.getInstance().fontRequire,
		                    "- Nhặt " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " quả",
		                    ResourceManager.getInstance().bufferManager);
	            final org.andengine.c.d.e secondarySprite = new org.andengine.c.d.e(this.secondaryLabel.x() + 10,this.panelSprite.i(), getRewardTexture(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()), ResourceManager.getInstance().bufferManager);
	            secondarySprite.h(40);
	            secondarySprite.i(40);
	            this.secondaryLabel.b(secondarySprite);
        	} else if(ResourceManager.getInstance().gameMap.getSecondaryGoal().getType()==11){
	            this.secondaryLabel = new b_2(this.panelSprite.h()+ 20, this.panelSprite.i() + 30,ResourceManager.getInstance().fontRequire,
	                    "- Nhặt " + ResourceManager.getInstance().gameMap.getSecondaryGoal().getCount() + " thỏi",
	                    ResourceManager.getInstance().bufferManager);
	            final org.andengine.c.d.e secondarySprite = new org.andengine.c.d.e(this.secondaryLabel.x() + 10, this.secondaryLabel.i(),ResourceManager.getInstance().fruitSprite58,ResourceManager.getInstance().bufferManager);
	            secondarySprite.h(40);
	            secondarySprite.i(40);
	            this.secondaryLabel.b(secondarySprite);
	        }
        }
    }
    /**
     * Maps a goal type to its icon: each type from 0 to 6 and from 12 to 23 gets one fruitTile,
     * and anything else falls to the default, the same fruitTile32 that type 1 uses. Every call in
     * addRewardLabels sits inside a 0–6 or 12–23 branch, so the default is not reached from there.
     */
    private org.andengine.opengl.c.d.c getRewardTexture(final int typeI) {
        org.andengine.opengl.c.d.c reward;
        switch (typeI) {
            case 0: {
                reward = ResourceManager.getInstance().fruitTile37;
                break;
            }
            case 1: {
                reward = ResourceManager.getInstance().fruitTile32;
                break;
            }
            case 2: {
                reward = ResourceManager.getInstance().fruitTile33;
                break;
            }
            case 3: {
                reward = ResourceManager.getInstance().fruitTile36;
                break;
            }
            case 4: {
                reward = ResourceManager.getInstance().fruitTile38;
                break;
            }
            case 5: {
                reward = ResourceManager.getInstance().fruitTile34;
                break;
            }
            case 6: {
                reward = ResourceManager.getInstance().fruitTile35;
                break;
            }
            // From 12 upward, only types 12 and 16 match their tile's number (13 gets fruitTile5,
            // 14 gets fruitTile6), so edit cases by type, not by tile name.
            case 12: {
                reward = ResourceManager.getInstance().fruitTile12;
                break;
            }
            case 13: {
                reward = ResourceManager.getInstance().fruitTile5;
                break;
            }
            case 14: {
                reward = ResourceManager.getInstance().fruitTile6;
                break;
            }
            case 15: {
                reward = ResourceManager.getInstance().fruitTile10;
                break;
            }
            case 16: {
                reward = ResourceManager.getInstance().fruitTile16;
                break;
            }
            case 17: {
                reward = ResourceManager.getInstance().fruitTile7;
                break;
            }
            case 18: {
                reward = ResourceManager.getInstance().fruitTile8;
                break;
            }
            case 19: {
                reward = ResourceManager.getInstance().fruitTile9;
                break;
            }
            case 20: {
                reward = ResourceManager.getInstance().fruitTile11;
                break;
            }
            case 21: {
                reward = ResourceManager.getInstance().fruitTile15;
                break;
            }
            case 22: {
                reward = ResourceManager.getInstance().fruitTile14;
                break;
            }
            case 23: {
                reward = ResourceManager.getInstance().fruitTile13;
                break;
            }
            default:
                reward = ResourceManager.getInstance().fruitTile32;
                break;
        }
        return reward;
    }

    /**
     * Called by ObjectiveUpdater once both stages report d(). ObjectiveExitHandler is handed to
     * the engine rather than calling m() here.
     */
    public void scheduleFinish() {
        elranix.gs.ads.ResourceManager.getInstance().engine.a(new ObjectiveExitHandler(this));
    }
}
