/*
 * Builds an IntroScene on the worker thread and, back on the UI thread, passes it to the screen's
 * overlayLayer.b. loadProfile must run before onPostExecute, because the field it assigns is the
 * one that gets attached.
 */
package elranix.gs.tasks;

import android.os.AsyncTask;

import elranix.board.IntroScene;
import elranix.board.LevelScene2;

public class ProfileLoadTask extends AsyncTask{
private LevelScene2 screen;
private IntroScene profile;
public ProfileLoadTask(LevelScene2 screen,IntroScene profile){
	super();
	this.screen=screen;
	this.profile=profile;
}

protected String loadProfile(Integer... params) {
	profile=new IntroScene();
	return null;
}

protected void onPostExecute(String result) {
	super.onPostExecute(result);
	screen.overlayLayer.b(profile);
}
@Override
protected Object doInBackground(Object... params) {
	return loadProfile((Integer[])params);
}
@Override
protected void onPostExecute(Object result) {
	onPostExecute((String) result);
}

}
