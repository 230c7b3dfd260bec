package elranix.board;

import android.content.Context;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.scene.GameGlobals;

class LoginCompleteRunnable implements Runnable {
	final LoginButtonListener owner;

	LoginCompleteRunnable(LoginButtonListener loginButtonListener) {
		this.owner = loginButtonListener;
	}

	@Override
	public void run() {
		GameActivity.logout((Context) GameGlobals.gameActivity);
		// Any exception from the menu button chain is swallowed, so the logout above still stands
		// if parent, hud or loginButton is null.
		try {
			owner.scene.parent.hud.loginButton.a(true);
			owner.scene.parent.a(owner.scene.parent.hud.loginButton);
		} catch (Exception exception) {
		}
	}
}
