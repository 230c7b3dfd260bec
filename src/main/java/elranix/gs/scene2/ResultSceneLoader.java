/*
 * Posted by ResultScene.initScene; unlike the other scene loaders, it makes the icon wrapper
 * visible before it shows ads.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import app.ui.icon.IconWrapper;

class ResultSceneLoader implements Runnable
{
	final ResultScene scene;
	ResultSceneLoader(ResultScene resultScene)
	{
		super();
		scene=resultScene;
	}

	@Override
	public void run()
	{
		IconWrapper.setVisible(true);
		GameActivity.getInstance().adsManager.show();
	}
}
