/*
 * Posted by PlayScene.initScene; on the UI thread it hides the icon wrapper and shows ads, as
 * LevelSceneLoader does.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import app.ui.icon.IconWrapper;

class PlaySceneLoader implements Runnable
{
	final PlayScene scene;
	PlaySceneLoader(PlayScene playScene)
	{
		super();
		scene=playScene;
	}

	@Override
	public void run()
	{
		IconWrapper.setVisible(false);
		GameActivity.getInstance().adsManager.show();
	}
}
