package elranix.gs.scene2;

import elranix.gs.scene.GameGlobals;

/**
 * Posted from onMessage for every reply; it forwards GameStartRunnable to the update thread, which
 * attaches the new child between frames.
 */
class GameToastRunnable implements Runnable
{
	final GameScene scene;
	GameToastRunnable(GameScene gameScene)
	{
		super();
		scene=gameScene;
	}

	@Override
	public void run()
	{
		GameGlobals.gameActivity.a(new GameStartRunnable(this));
	}
}
