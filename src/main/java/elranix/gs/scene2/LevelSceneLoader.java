/*
 * Posted by LevelScene.initScene; on the UI thread it hides the icon wrapper and shows ads.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import app.ui.icon.IconWrapper;

class LevelSceneLoader implements Runnable
{
	final LevelScene scene;
	LevelSceneLoader(LevelScene levelScene)
	{
		super();
		scene=levelScene;
	}

	@Override
	public void run()
	{
		IconWrapper.setVisible(false);
		GameActivity.getInstance().adsManager.show();
	}
}
