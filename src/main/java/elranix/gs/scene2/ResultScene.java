/*
 * Menu scene. initScene resets shared ResourceManager state and builds an InfoScene and a
 * MenuScene, whose button codes arrive through receive. receive only arms flags, and onUpdate
 * carries out the actions on later frames. refreshScene arms resumePending; the next frame then
 * sets finished, which stops both the menu actions and further refreshes.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.board.ExitConfirmScene;
import elranix.board.InfoScene;
import elranix.board.MenuScene;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.ValueReceiver;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.scene.SceneIds;

public class ResultScene extends BaseScene implements ValueReceiver
{
	private boolean helpPending;
	private boolean resumePending;
	private boolean playPending;
	private boolean connectPending;
	private InfoScene menu;
	private ExitConfirmScene result;
	public boolean won;
	public boolean lost;
	public boolean ready;
	public boolean finished;
	public MenuScene hud;

	private void resetState()
	{
		// Setting pageIndex to MENU means LevelScene.initScene will not treat its next entry as a
		// return from a game session.
		ResourceManager.getInstance().pageIndex=SceneIds.MENU;
		ResourceManager.getInstance().replayingLevel=false;
		// tutorialPending is true when the help preference has never been stored.
		ResourceManager.getInstance().tutorialPending=GameGlobals.preferences.getBoolean(PreferenceKeys.helpKey, true);
		resumePending=false;
		connectPending=false;
		playPending=false;
		finished=false;
		ready=false;
		won=false;
		lost=false;
		helpPending=false;
		ResourceManager.getInstance().mapSceneActive=false;
	}

	@Override
	public void receive(final int e)
	{
		// 9 arms helpPending, 0 arms playPending and 2 arms connectPending; any other code is
		// ignored.
		switch(e)
		{
		case SceneIds.HELP_BUTTON:
			helpPending=true;
			break;
		case SceneIds.PLAY_BUTTON:
			playPending=true;
			break;
		case 2:
			connectPending=true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUpdate(final float sinceLastUpdate)
	{
		super.onUpdate(sinceLastUpdate);

		// When ready is set, resuming only marks the scene finished and won. Otherwise the hud
		// buttons are unregistered and an ExitConfirmScene is added. In both cases finished
		// becomes true.
		if(resumePending)
		{
			if(ready)
			{
				resumePending=false;
				finished=true;
				won=true;
			}
			else
			{
				resumePending=false;
				finished=true;
				hud.unregisterButtons();
				if(result!=null)
				{
					result=null;
				}
				result=new ExitConfirmScene(this);
				b(result);
			}
		}
		if(!finished)
		{
			// At most one pending action runs per frame, checked in the order help, play, connect;
			// the others wait for later frames.
			if(helpPending)
			{
				helpPending=false;
				LevelManager.getInstance().showHelp();
			}
			else
			if(playPending)
			{
				// While tutorialPending is true, Play leads to help rather than to level select.
				if(ResourceManager.getInstance().tutorialPending)
				{
					LevelManager.getInstance().showHelp();
				}
				else
				{
					LevelManager.getInstance().showLevelSelect();
				}
				playPending=false;
			}
			else
			if(connectPending)
			{
				connectPending=false;
				GameActivity.getInstance().connectAndPlay();
			}
		}
	}

	@Override
	public void initScene()
	{
		camera.a(GameGlobals.screenWidth/2, GameGlobals.screenHeight/2);
		camera.d(1f);
		resetState();
		menu=new InfoScene();
		hud=new MenuScene(this);
		hud.setListener(this);

		b(menu);
		b(hud);
		GameActivity.getInstance().runOnUiThread(new ResultSceneLoader(this));
	}

	/**
	 * Ignored once finished; calling it again before the next frame still leaves just one pending
	 * resume.
	 */
	@Override
	public void refreshScene()
	{
		if(!finished)
		{
			resumePending=true;
		}
	}

	/**
	 * Registers the hud buttons again after the resume path has unregistered them.
	 */
	public void refreshHud()
	{
		hud.registerButtons();
	}

}
