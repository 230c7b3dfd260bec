package elranix.board;

import elranix.gs.tasks.ProfileAvatarTask;

class ScrollTaskRunner implements Runnable {

	final LevelScene2 scene;

	ScrollTaskRunner(final LevelScene2 base) {
		this.scene = base;
	}

	@Override
	public void run() {
		// Passes replayButton.i() plus 5, read when run, not when built.
		new ProfileAvatarTask(this.scene, this.scene.shopButton,
				this.scene.replayButton.h(),
				this.scene.replayButton.i() + 5.0f).execute(new Integer[0]);

	}
}
