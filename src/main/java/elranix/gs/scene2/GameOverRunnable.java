package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

/**
 * Posted before the score upload when scoreSendRequested is set; ToastRunnable removes this overlay
 * later.
 */
class GameOverRunnable implements Runnable
{
	final GameScene scene;
	GameOverRunnable(GameScene gameScene)
	{
		super();
		scene=gameScene;
	}

	@Override
	public void run()
	{
		GameActivity.getInstance().gameSession.addOverlay();
	}
}
