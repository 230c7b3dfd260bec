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

/**
 * Menu scene. Button codes from the hud arrive through receive and are acted on in a later
 * onUpdate.
 */
public class ResultScene extends BaseScene implements ValueReceiver
{
	private boolean pausePending;
	private boolean resumePending;
	private boolean soundPending;
	private boolean musicPending;
	private InfoScene menu;
	private ExitConfirmScene result;
	public boolean won;
	public boolean lost;
	public boolean ready;
	public boolean finished;
	public MenuScene hud;

	private void resetState()
	{
		ResourceManager.getInstance().pageIndex=SceneIds.MENU;
		ResourceManager.getInstance().hasLoadedMap=false;
		// tutorialPending is true when the help preference has never been stored.
		ResourceManager.getInstance().tutorialPending=GameGlobals.preferences.getBoolean(PreferenceKeys.helpKey, true);
		resumePending=false;
		musicPending=false;
		soundPending=false;
		finished=false;
		ready=false;
		won=false;
		lost=false;
		pausePending=false;
		ResourceManager.getInstance().isFirstRun=false;
	}

	@Override
	public void receive(final int e)
	{
		// 9 arms pausePending, 0 arms soundPending and 2 arms musicPending; any other code is
		// ignored.
		switch(e)
		{
		case 9:
			pausePending=true;
			break;
		case 0:
			soundPending=true;
			break;
		case 2:
			musicPending=true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUpdate(final float sinceLastUpdate)
	{
		super.onUpdate(sinceLastUpdate);

		// resumePending is used once. Both branches set finished, which stops further refreshScene
		// calls and all pending menu actions.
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
			// At most one pending action runs per frame, checked in the order pause, sound, music;
			// the others wait for later frames.
			if(pausePending)
			{
				pausePending=false;
				LevelManager.getInstance().showHelp();
			}
			else
			if(soundPending)
			{
				if(ResourceManager.getInstance().tutorialPending)
				{
					LevelManager.getInstance().showHelp();
				}
				else
				{
					LevelManager.getInstance().showLevelSelect();
				}
				soundPending=false;
			}
			else
			if(musicPending)
			{
				musicPending=false;
				GameActivity.getInstance().connectAndPlay();
			}
		}
	}

	@Override
	public void initScene()
	{
		sceneManager.a(GameGlobals.screenWidth/2, GameGlobals.screenHeight/2);
		sceneManager.d(1f);
		resetState();
		menu=new InfoScene();
		hud=new MenuScene(this);
		hud.setListener(this);

		b(menu);
		b(hud);
		GameActivity.getInstance().runOnUiThread(new ResultSceneLoader(this));
	}

	@Override
	public void refreshScene()
	{
		if(!finished)
		{
			resumePending=true;
		}
	}

	/**
	 * Registers the hud buttons again after onUpdate has unregistered them for the exit
	 * confirmation.
	 */
	public void refreshHud()
	{
		hud.registerButtons();
	}

}
