/*
 * Lives popup opened either from a level map (mapLayer) or over a GameBoardScene (resumeScene).
 * The panel gets startMod when built. On a close request from either side, or from CloseButton,
 * endSeries is refilled from endPositions, endMod goes to the panel, and a callback waits for
 * endMod.d() before clearing popupVisible, refreshing lives and handing back control. onPress,
 * reached as the purchase listener set by RewardRunnable, sets lives to 5 and closes at once;
 * onRelease registers the three buttons with loadingScene again.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.ActionListener;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

public class LivesScene extends org.andengine.c.a_2  implements ActionListener {
	LevelScene2 mapLayer;
	GameBoardScene resumeScene;
	private org.andengine.c.d.e background;
	org.andengine.c.d.e panel;
	org.andengine.c.d.a_2 rewardButton;
	org.andengine.c.d.a_2 friendsButton;
	org.andengine.c.d.e closeButton;
	
	final float unsetValue = -1;
	/**
	 * startPositions and endPositions mirror each other: entry 0 is -431 in one and 227 in the
	 * other, and entries 1 to 3 are the reverse.
	 */
	final float[] startPositions = { -431, 227, 227, 227 };
	final float[] endPositions = { 227, -431, -431, -431};
	final float moveInDuration = 1;
	/**
	 * The exit takes 0.5 against the entry's 1.
	 */
	final float moveOutDuration = 0.5f;
	private org.andengine.c.a.c startSeries = new org.andengine.c.a.c(startPositions.length, unsetValue);
	private org.andengine.c.a.b startEase = new org.andengine.c.a.b(moveInDuration, startSeries);
	org.andengine.c.a.c endSeries = new org.andengine.c.a.c(startPositions.length, unsetValue);
	private org.andengine.c.a.b endEase = new org.andengine.c.a.b(moveOutDuration, endSeries);
	org.andengine.c.a.p startMod = new org.andengine.c.a.p(startEase);
	org.andengine.c.a.p endMod = new org.andengine.c.a.p(endEase);
	
	/**
	 * Scratch state for FriendsButton's random pick, rebuilt on each press.
	 */
	boolean friendPending;
	int pickedIndex;	
	String[] friendNames;
	int[] pickedIndexes;
	
	public LivesScene(LevelScene2 scene) {
		super();
		
		mapLayer = scene;	
		
		background = new org.andengine.c.d.e(-2, -2, ResourceManager.getInstance().actionSprite14, ResourceManager.getInstance().bufferManager);
		background.h(GameGlobals.screenWidth + 4);
		background.i(GameGlobals.screenHeight + 4);		
		
		panel = new org.andengine.c.d.e(GameGlobals.screenWidth/2 - ResourceManager.getInstance().actionSprite8.b()/2, GameGlobals.screenHeight/2 - ResourceManager.getInstance().actionSprite8.c()/2,
 			ResourceManager.getInstance().actionSprite8, ResourceManager.getInstance().bufferManager);
		
		for (int i = 0; i < startPositions.length; i++) {
			startSeries.a(i, panel.h(), startPositions[i]);
		}
		
		// Cleared again by StartGameCallback, CloseCallback or onPress.
		mapLayer.mapScene.popupVisible = true;
		panel.a(startMod);
		
		// friendsButton reuses rewardButton.i() and takes panel.x()/2 + 20, which is 105 past
		// rewardButton's panel.x()/2 - 85.
		rewardButton = new RewardButton(this, panel.x()/2 - 85, panel.y() - 110, ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
		rewardButton.c(14);
		
		friendsButton = new FriendsButton(this, panel.x()/2 + 20, rewardButton.i(), ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
		friendsButton.c(15);
				
		panel.b(rewardButton);
		panel.b(friendsButton);
				
		
		closeButton = new CloseButton(this, panel.x() - ResourceManager.getInstance().actionSprite7.b() - 5, 15, ResourceManager.getInstance().actionSprite7, ResourceManager.getInstance().bufferManager);
		panel.b(closeButton);
		
		// Registered here and again in onRelease; RewardRunnable and LivesUpdateCallback remove
		// them with b.
		LevelManager.getInstance().loadingScene.a(closeButton);
    	LevelManager.getInstance().loadingScene.a(rewardButton);
    	LevelManager.getInstance().loadingScene.a(friendsButton);
		
		b(background);
		b(panel);
	}
		
	@Override
	protected void g(float pSecondsElapsed) {
		// The flag is cleared before the exit starts, so one request starts one exit.
		if (mapLayer != null && mapLayer.mapScene.closeRequested) {
			mapLayer.mapScene.closeRequested = false;		
			
			for (int i = 0; i < endPositions.length; i++) {
				endSeries.a(i, panel.h(), endPositions[i]);
			}
			
			panel.a(endMod);			
			a(new StartGameCallback(this));
		}
		
		// Same exit for the GameBoardScene path, ending in ResumeCallback instead.
		if (resumeScene != null && resumeScene.game.closeRequested) {
			resumeScene.game.closeRequested = false;
			
			for (int i = 0; i < endPositions.length; i++) {
				endSeries.a(i, panel.h(), endPositions[i]);
			}
			
			panel.a(endMod);
			a(new ResumeCallback(this));
		}
		
		super.g(pSecondsElapsed);
	}
	
	public void scheduleLivesRefresh() {
		// LivesUpdateCallback removes itself from the engine on its first run, so each call does
		// its work once.
		ResourceManager.getInstance().engine.a(new LivesUpdateCallback(this));
	}
	
	@Override
	public void onPress() {
		scheduleLivesRefresh();
		
		// Lives reset to 5 and are committed under turnKey. Setting minutesToNextLife to 0 lets
		// LivesMenuScene.scheduleLifeRegen schedule an alarm again.
		GameGlobals.lives = 5;
		GameGlobals.minutesToNextLife = 0;
		GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey, GameGlobals.lives);
	    GameGlobals.preferencesEditor.commit();
	    
	    // Only the side that is set gets closed: mapLayer is reattached, and resumeScene gets
	    // registerActionButton.
	    if (mapLayer != null) {
	    	mapLayer.mapScene.popupVisible = false;    	
	    	mapLayer.attachToScene();
	    }
		
		if (resumeScene != null) {
			resumeScene.game.popupVisible = false;
			resumeScene.registerActionButton();
		}
			
		GameActivity.getInstance().showToast("Add 5 lives.");
	}
	
	@Override
	public void onRelease() {
		LevelManager.getInstance().loadingScene.a(closeButton);
    	LevelManager.getInstance().loadingScene.a(rewardButton);
    	LevelManager.getInstance().loadingScene.a(friendsButton);
	}
	
	private int layoutSpacing = 168;
	private String playerName = "000 GVN";
	private int nameLength = 9;
	private String userCode = "2078";
}
