package elranix.board;

import elranix.gs.tasks.ProfileAvatarTask;

class ShowScoreRunner implements Runnable {

	final LevelScene2 scene;

	ShowScoreRunner(final LevelScene2 levelScene2) {
		this.scene = levelScene2;
	}

	@Override
	public void run() {
		// Passes loginButton.i() plus 5, read when run, not when built.
		new ProfileAvatarTask(this.scene, this.scene.avatarFrame,
				this.scene.loginButton.h(),
				this.scene.loginButton.i() + 5.0f).execute(new Integer[0]);

	}
}
