/*
 * Posted to the UI thread by GameScene's state reset; it hides the activity's ads when a session
 * starts.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

class GameLoadingRunnable implements Runnable
{
	final GameScene scene;
	GameLoadingRunnable(GameScene gameScene)
	{
		super();
		scene=gameScene;
	}

	@Override
	public void run()
	{
		GameActivity.getInstance().adsManager.hide();
	}
}
