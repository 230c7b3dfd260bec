/*
 * Sets up a board scene. initScene loads help data, swaps in a new 7x7 shared tileGrid, creates
 * six layers and a BoardScene over them, and posts PlaySceneLoader to the UI thread. On each frame
 * onUpdate updates the board, unless refreshScene has armed menuPending; in that case the frame
 * switches to the menu instead.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.board.BoardScene;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene.GameGlobals;

public class PlayScene extends BaseScene
{
	private BoardScene board;

	private org.andengine.c.a_2 backLayer;
	private org.andengine.c.a_2 midLayer;
	private org.andengine.c.a_2 frontLayer;
	private org.andengine.c.a_2 hudLayer;
	private org.andengine.c.a_2 effectLayer;
	private org.andengine.c.a_2 topLayer;
	/**
	 * Set only by refreshScene, and cleared by onUpdate when it switches to the menu.
	 */
	private boolean menuPending;
	public boolean touchDown;
	public org.andengine.input.a.a_2 touchEvent;
	public int counter;
	/**
	 * Nothing in this class clears touchDown after a touch-down; only initScene resets it.
	 */
	@Override
	public boolean onTouch(final org.andengine.input.a.a_2 touch)
	{
		touchEvent=touch;
		// 0 is the touch-down action
		if(touch.e()==0)
		{
			touchDown=true;
		}
		return super.onTouch(touch);
	}

	@Override
	protected void onUpdate(final float sinceLastUpdate)
	{
		super.onUpdate(sinceLastUpdate);

		if(menuPending)
		{
			menuPending=false;
			LevelManager.getInstance().showMenu();
		}
		else
		{
			board.updateBoard(sinceLastUpdate);
		}
	}

	@Override
	public void initScene()
	{
		GameActivity.getInstance().runOnUiThread(new PlaySceneLoader(this));
		camera.a(GameGlobals.screenWidth/2,GameGlobals.screenHeight/2);
		camera.d(1f);
		if(ResourceManager.getInstance().tileGrid!=null)
		{
			ResourceManager.getInstance().tileGrid=null;
		}
		LevelManager.getInstance().loadHelpData();
		// As in GameScene, each entry replaces the shared grid, so none of an earlier board's
		// tiles remain in ResourceManager.
		ResourceManager.getInstance().tileGrid=new SlotItem[7][7];
		backLayer=new org.andengine.c.a_2();
		midLayer=new org.andengine.c.a_2();
		frontLayer=new org.andengine.c.a_2();
		hudLayer=new org.andengine.c.a_2();
		effectLayer=new org.andengine.c.a_2();
		topLayer=new org.andengine.c.a_2();
		touchDown=false;
		ResourceManager.getInstance().mapSceneActive=false;
		counter=0;
		touchEvent=new org.andengine.input.a.a_2();
		board=new BoardScene(this,backLayer, midLayer, frontLayer, hudLayer, effectLayer, topLayer);
		b(board);
	}

	@Override
	public void refreshScene()
	{
		// This only arms the switch while tutorialPending is false; calling it again while already
		// pending changes nothing.
		if(!ResourceManager.getInstance().tutorialPending&&!menuPending)
		{
			menuPending=true;
		}
	}

}
