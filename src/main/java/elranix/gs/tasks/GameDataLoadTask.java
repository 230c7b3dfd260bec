package elranix.gs.tasks;

import android.os.AsyncTask;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.board.FriendScoreScene;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

public class GameDataLoadTask extends AsyncTask{

/**
 * loadFriends failures are swallowed, so onPostExecute decides only from loginFailed and friends.
 */
protected String loadGameData(Integer... params) {
	try {
		GameActivity.getInstance().loadFriends();
	} catch (Exception e) {

	}
	return null;
}

protected void onPostExecute(String result) {
	super.onPostExecute(result);
	// Scores are requested whenever login worked and friends exist. The score scene is built only
	// if friendIds is also non-empty.
	if(!GameActivity.getInstance().loginFailed&&!GameActivity.getInstance().friends.isEmpty()){
		GameActivity.getInstance().requestFriendScores();
		if(!GameActivity.getInstance().friendIds.isEmpty()){			
			try {
				// Set before the scene is built, so it stays true even if building fails.
				ResourceManager.getInstance().friendScoresOpen=true;
				FriendScoreScene scoreScene=new FriendScoreScene(GameActivity.getInstance().friendIds.size());
				LevelManager.getInstance().loadingScene.b(scoreScene);
				// friendChecks is sized by friendIds.size(), so each index here has an item.
				for (int i = 0; i < GameActivity.getInstance().friendIds.size(); i++){
					LevelManager.getInstance().loadingScene.a(scoreScene.friendChecks[i]);
				}		
				LevelManager.getInstance().loadingScene.a(scoreScene.closeButton);
				LevelManager.getInstance().loadingScene.a(scoreScene.playButton);
			} catch (Exception e) {}
		}		
	}
}
@Override
protected Object doInBackground(Object... params) {
	return loadGameData((Integer[])params);
}
/**
 * The raw AsyncTask calls the Object overload. Without this forwarder the typed version never
 * runs.
 */
@Override
protected void onPostExecute(Object result) {
	onPostExecute((String) result);
}

}
