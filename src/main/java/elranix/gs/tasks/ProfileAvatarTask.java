package elranix.gs.tasks;

import android.os.AsyncTask;

import org.andengine.c.c_2;
import org.andengine.c.d.e;

import elranix.board.LevelScene2;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.SceneIds;

public class ProfileAvatarTask extends AsyncTask{
private e frame;
private e avatar;
private float x;
private float y;
private LevelScene2 screen;
public ProfileAvatarTask(LevelScene2 screen,e frame,float x,float y){
	this.frame=frame;
	this.x=x;
	this.y=y;
	this.screen=screen;
}

/**
 * Any failure leaves avatar null and attaches nothing. The avatar goes on the loading scene only
 * while the map scene is up.
 */
protected String loadAvatar(Integer... params) {
	try {
		avatar=new e(x,y, 
				ResourceManager.getInstance().createTexture(
				ResourceManager.downloadBitmap(GameGlobals.pictureUrl+GameGlobals.player.id+"/picture?type=normal"), 50, 50)
				, ResourceManager.getInstance().bufferManager);
		frame.a(-6);
		frame.b(-6f);
		avatar.b(frame);
		if(ResourceManager.getInstance().mapSceneActive)
			LevelManager.getInstance().loadingScene.b((c_2) avatar);
	} catch (Exception e) {}
	return null;
}

protected void onPostExecute(String result) {
	super.onPostExecute(result);
	// Starts the level only on the profile screen, on the map scene, when no start is pending.
	if(ResourceManager.getInstance().pageIndex==SceneIds.SCREEN_PROFILE)
		if(ResourceManager.getInstance().mapSceneActive&&!ResourceManager.getInstance().friendScoresOpen&&!ResourceManager.getInstance().levelStartRequested)
			screen.startLevel(ResourceManager.getInstance().currentMapIndex);
}

@Override
protected Object doInBackground(Object... params) {
	return loadAvatar((Integer[])params);
}

@Override
protected void onPostExecute(Object result) {
	onPostExecute((String) result);
}
}
