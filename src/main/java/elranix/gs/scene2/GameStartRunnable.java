/*
 * Run through GameToastRunnable after each reply; it builds a new SaveSlotScene for the current
 * map index and replaces the scene's scoreLabel with it.
 */
package elranix.gs.scene2;

import elranix.board.SaveSlotScene;
import elranix.gs.ads.ResourceManager;

class GameStartRunnable implements Runnable
{
	final GameToastRunnable parent;
	GameStartRunnable(GameToastRunnable toastRunnable)
	{
		super();
		parent=toastRunnable;
	}

	@Override
	public void run()
	{
		parent.scene.scoreLabel=new SaveSlotScene(ResourceManager.getInstance().currentMapIndex);
		parent.scene.b(parent.scene.scoreLabel);
	}
}
