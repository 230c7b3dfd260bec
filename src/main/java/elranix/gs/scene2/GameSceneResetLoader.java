/*
 * Posted by GameScene.initScene to the UI thread; it hides the icon wrapper during play.
 */
package elranix.gs.scene2;

import app.ui.icon.IconWrapper;

class GameSceneResetLoader implements Runnable
{
	final GameScene scene;
	GameSceneResetLoader(GameScene gameScene)
	{
		super();
		scene=gameScene;
	}

	@Override
	public void run()
	{
		IconWrapper.setVisible(false);
	}
}
