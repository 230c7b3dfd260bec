/*
 * UI-thread step of the reward button. When ResourceManager.isSoundOn is set, it removes the three
 * panel buttons from loadingScene with b, starts a purchase of a fixed product id and registers
 * the LivesScene as purchase listener. Otherwise it shows a toast.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

class RewardRunnable implements Runnable {
	final RewardButton button;
	
	RewardRunnable(RewardButton _button) {
		button = _button;
	}

	@Override
	public void run() {
		if (ResourceManager.getInstance().isSoundOn) {	
			LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) button.owner.closeButton);
	        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) button.owner.rewardButton);
	        LevelManager.getInstance().loadingScene.b((org.andengine.c.b.d) button.owner.friendsButton);
			GameActivity.getInstance().purchase("fruitmania_5lives_099");
			GameActivity.getInstance().setPurchaseListener(button.owner);		
		} else {
			GameActivity.getInstance().showToast("Device not support!");
		}
	}
}
