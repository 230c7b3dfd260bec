package elranix.board;

import elranix.gs.tasks.ProfileLoadTask;

class StartAsyncRunner implements Runnable {
	final StartTaskRunner task;

	StartAsyncRunner(final StartTaskRunner startTaskRunner) {
		this.task = startTaskRunner;
	}

	@Override
	public void run() {

		// Kept in mapDecorTask before execute, so the scene holds the started task.
		this.task.scene.mapDecorTask = new ProfileLoadTask(
				this.task.scene, this.task.scene.mapDecor);
		this.task.scene.mapDecorTask.execute(new Integer[0]);

	}
}
