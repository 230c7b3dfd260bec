/*
 * Lets the player pick a level from a LevelScene2 board, which reports the choice through onValue.
 * initScene resets the flags, marks the map scene active in ResourceManager and scrolls the camera
 * to the band of the current map index. Once onValue has recorded a choice, onUpdate calls
 * showGame instead of updating the board. refreshScene asks to leave for the menu, or sets
 * closeRequested when a popup is open.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.board.LevelScene2;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.ValueListener;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.SceneIds;

public class LevelScene extends BaseScene implements ValueListener
{
	public LevelScene2	board;
	private boolean pendingFinish;
	private boolean levelSet;

	/**
	 * Levels fall into alternating bands of seven and three indices (0–6, 7–9, 10–16 and so on),
	 * with 90–99 as one band. Each band lowers the second camera argument by half a screen height.
	 * For example, level 12 lies in the third band and gets -screenHeight/2. Indices outside 0–99
	 * get no camera call here.
	 */
	private void scrollToLevel(final int level)
	{
		// centres the camera on the part of the map that holds the level
		if(level>=0&&level<7)
		{
			camera.a(GameGlobals.screenWidth/2, GameGlobals.screenHeight/2);
		}
		else
		if(level>=7&&level<10)
		{
			camera.a(GameGlobals.screenWidth/2, 0);
		}
		else
		if(level>=10&&level<17)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight/2);
		}
		else
		if(level>=17&&level<20)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight);
		}
		else
		if(level>=20&&level<27)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*3/2);
		}
		else
		if(level>=27&&level<30)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*2);
		}
		else
		if(level>=30&&level<37)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*5/2);
		}
		else
		if(level>=37&&level<40)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*3);
		}
		else
		if(level>=40&&level<47)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*7/2);
		}
		else
		if(level>=47&&level<50)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*4);
		}
		else
		if(level>=50&&level<57)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*9/2);
		}
		else
		if(level>=57&&level<60)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*5);
		}
		else
		if(level>=60&&level<67)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*11/2);
		}
		else
		if(level>=67&&level<70)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*6);
		}
		else
		if(level>=70&&level<77)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*13/2);
		}
		else
		if(level>=77&&level<80)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*7);
		}
		else
		if(level>=80&&level<87)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*15/2);
		}
		else
		if(level>=87&&level<90)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*8);
		}
		else
		if(level>=90&&level<100)
		{
			camera.a(GameGlobals.screenWidth/2, -GameGlobals.screenHeight*17/2);
		}
	}

	/**
	 * Runs on each initScene, so a returning scene can accept a new level choice and a new finish
	 * request.
	 */
	private void resetFlags()
	{
		pendingFinish=false;
		levelSet=false;
		popupVisible=false;
		closeRequested=false;
		ResourceManager.getInstance().playMapMusic();
	}

	@Override
	public void onValue(final int mapIndex)
	{
		LevelManager.getInstance().loadingScene.n();
		n();
		// Only the first choice after initScene is recorded. maxMapIndex is set before
		// currentMapIndex is overwritten, so when replaying it takes the old index: replaying from
		// 5 and choosing 8 gives maxMapIndex 5 and currentMapIndex 8.
		if(!levelSet)
		{
			if(ResourceManager.getInstance().replayingLevel)
			{
				ResourceManager.getInstance().maxMapIndex=ResourceManager.getInstance().currentMapIndex;
			}
			else
			{
				ResourceManager.getInstance().maxMapIndex=0;
			}
			ResourceManager.getInstance().currentMapIndex=mapIndex;
			levelSet=true;
		}
	}

	@Override
	protected void onUpdate(final float sinceLastUpdate)
	{
		super.onUpdate(sinceLastUpdate);

		// refreshScene arms pendingFinish. Without a popup, the scene leaves for the menu and
		// returns, so the board is not updated. With one, the flag is cleared, closeRequested is
		// set, and the frame goes on.
		if(pendingFinish)
		{
			if(!popupVisible)
			{
				LevelManager.getInstance().loadingScene.n();
				n();
				LevelManager.getInstance().showMenu();
				return;
			}
			pendingFinish=false;
			closeRequested=true;
		}
		// Once a level has been chosen, every frame calls showGame and the board no longer
		// updates.
		if(levelSet)
		{
			LevelManager.getInstance().showGame();
		}
		else
		{
			board.onUpdate(sinceLastUpdate);
		}
	}

	@Override
	public void initScene()
	{
		GameActivity.getInstance().runOnUiThread(new LevelSceneLoader(this));
		resetFlags();
		// These two flags are set the opposite way to GameScene's reset.
		ResourceManager.getInstance().gameSceneStarted=false;
		ResourceManager.getInstance().mapSceneActive=true;
		board=new LevelScene2(this);
		board.setListener(this);
		b(board);


		// returning from a game session
		if(ResourceManager.getInstance().pageIndex==SceneIds.GAME_LEFT||
				ResourceManager.getInstance().pageIndex==SceneIds.GAME_OVER||
				ResourceManager.getInstance().pageIndex==SceneIds.GAME_OVER_LOADED)
		{
			board.attachToScene();
		}
		scrollToLevel(ResourceManager.getInstance().currentMapIndex);
		camera.d(1f);
	}

	@Override
	public void refreshScene()
	{
		// Acted on in the next onUpdate.
		pendingFinish=true;
	}

}
