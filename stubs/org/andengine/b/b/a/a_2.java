// Engine stand-in: RunnableHandler, runs the posted runnables on the update thread.
package org.andengine.b.b.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements org.andengine.b.b.c {
	private final List<Runnable> runnables = new ArrayList<Runnable>();

	public a_2() {
	}

	public synchronized void a(Runnable pRunnable) {
		this.runnables.add(pRunnable);
	}

	@Override
	public void c(float pSecondsElapsed) {
		List<Runnable> batch;
		synchronized (this) {
			batch = new ArrayList<Runnable>(this.runnables);
			this.runnables.clear();
		}
		for (Runnable runnable : batch) {
			runnable.run();
		}
	}
}
