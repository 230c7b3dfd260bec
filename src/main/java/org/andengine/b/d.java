/*
 * A named thread that sets its priority from this.engine.d().l(), then loops forever, calling
 * runnableQueue.c(0.0F) and then engine.m() on each pass, until an InterruptedException ends it.
 * The engine must be set through a(engine) before the thread starts, or run fails on a null
 * engine.
 */
package org.andengine.b;

public class d extends Thread {
	
	private final org.andengine.b.b.a.a_2 runnableQueue = new org.andengine.b.b.a.a_2();
	private a_2 engine;
	
	public d() {
		super(d.class.getSimpleName());
	}
	
	
	
	
	public void a(final Runnable runnable) {
		this.runnableQueue.a(runnable);
	}
	
	public void a(a_2 engine) {
		this.engine = engine;
	}
	

	@Override
	public void run() {
		android.os.Process.setThreadPriority(this.engine.d().l());
		try {
			while(true) {
				this.runnableQueue.c(0.0F);

				this.engine.m();

			}
		} catch (final InterruptedException e) {
			org.andengine.d.f.a_2.a(getClass().getSimpleName() + " interrupted. Don't worry - this " + e.getClass().getSimpleName() + " is most likely expected!", e);
			// Restores the interrupt flag, which throwing the exception cleared.
			interrupt();
		}
	}
}
