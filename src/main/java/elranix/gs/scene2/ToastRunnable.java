/*
 * Runs on the UI thread for the first reply after a score send request: it removes the session
 * overlay and then shows the reply text as a toast.
 */
package elranix.gs.scene2;

import android.widget.Toast;

import com.pritevia.fruitmaniapro.GameActivity;

class ToastRunnable implements Runnable
{
	private final String text;
	final GameScene scene;
	ToastRunnable(GameScene gameScene, String toast)
	{
		super();
		scene=gameScene;
		text=toast;
	}

	@Override
	public void run()
	{
		GameActivity.getInstance().gameSession.removeOverlay();
		Toast.makeText(scene.activity,text,Toast.LENGTH_SHORT).show();
	}
}
