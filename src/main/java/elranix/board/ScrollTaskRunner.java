package elranix.board;

import elranix.gs.tasks.ProfileAvatarTask;

class ScrollTaskRunner implements Runnable {

	final LevelScene2 scene;

	ScrollTaskRunner(final LevelScene2 base) {
		this.scene = base;
	}

	@Override
	public void run() {
		// Passes loginButton.i() plus 5, read when run, not when built.
		new ProfileAvatarTask(this.scene, this.scene.avatarFrame,
				this.scene.loginButton.h(),
				this.scene.loginButton.i() + 5.0f).execute(new Integer[0]);

	}
}
