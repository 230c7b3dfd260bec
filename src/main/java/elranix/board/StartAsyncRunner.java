package elranix.board;

import elranix.gs.tasks.ProfileLoadTask;

class StartAsyncRunner implements Runnable {
	final StartTaskRunner task;

	StartAsyncRunner(final StartTaskRunner startTaskRunner) {
		this.task = startTaskRunner;
	}

	@Override
	public void run() {

		// Kept in levelTimer before execute, so the scene holds the started task.
		this.task.scene.levelTimer = new ProfileLoadTask(
				this.task.scene, this.task.scene.rewardPopup);
		this.task.scene.levelTimer.execute(new Integer[0]);

	}
}
