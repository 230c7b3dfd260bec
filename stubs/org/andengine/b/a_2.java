// Engine stand-in: Engine; runs paced frames on the update thread org.andengine.b.d, draws nothing.
package org.andengine.b;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final org.andengine.b.c.EngineOptions options;
	private final org.andengine.b.a.c camera;
	private final org.andengine.a.c.c soundManager;
	private final org.andengine.a.b.MusicManager musicManager;
	private final org.andengine.opengl.c.TextureManager textureManager = new org.andengine.opengl.c.TextureManager();
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final org.andengine.b.b.a.a_2 runnables = new org.andengine.b.b.a.a_2();
	private final List<org.andengine.b.b.c> updateHandlers = new CopyOnWriteArrayList<org.andengine.b.b.c>();
	private final ConcurrentLinkedQueue<float[]> touches = new ConcurrentLinkedQueue<float[]>();
	private final Object lock = new Object();
	private d updateThread;
	private boolean running;
	private long lastTick;
	private org.andengine.c.b.e scene;

	public a_2(org.andengine.b.c.EngineOptions pEngineOptions) {
		this.options = pEngineOptions;
		this.camera = pEngineOptions.getCamera();
		this.soundManager = pEngineOptions.needsSound() ? new org.andengine.a.c.c() : null;
		this.musicManager = pEngineOptions.needsMusic() ? new org.andengine.a.b.MusicManager() : null;
	}

	public org.andengine.b.c.EngineOptions d() {
		return this.options;
	}

	public org.andengine.b.a.c getCamera() {
		return this.camera;
	}

	public org.andengine.a.c.c i() {
		if (this.soundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.soundManager;
	}

	public org.andengine.a.b.MusicManager j() {
		if (this.musicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.musicManager;
	}

	public org.andengine.opengl.c.TextureManager getTextureManager() {
		return this.textureManager;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	public org.andengine.c.b.e getScene() {
		return this.scene;
	}

	public void a(org.andengine.c.b.e pScene) {
		this.scene = pScene;
	}

	public void a(Runnable pRunnable) {
		this.runnables.a(pRunnable);
	}

	public void a(org.andengine.b.b.c pUpdateHandler) {
		this.updateHandlers.add(pUpdateHandler);
	}

	public void b(org.andengine.b.b.c pUpdateHandler) {
		this.updateHandlers.remove(pUpdateHandler);
	}

	// Starts the update thread the first time, and (re)starts the frames.
	public void start() {
		synchronized (this.lock) {
			if (this.updateThread == null) {
				this.updateThread = new d();
				this.updateThread.a(this);
				this.updateThread.start();
			}
			this.lastTick = System.nanoTime();
			this.running = true;
			this.lock.notifyAll();
		}
	}

	public void resume() {
		this.start();
	}

	public void stop() {
		synchronized (this.lock) {
			this.running = false;
		}
	}

	public void pause() {
		this.stop();
	}

	public void onDestroy() {
		this.stop();
		if (this.updateThread != null) {
			this.updateThread.interrupt();
		}
	}

	/**
	 * Takes the action and screen coordinates and queues them for the next frame; AndEngine's
	 * Engine.onTouch receives the View and its MotionEvent.
	 */
	public boolean onTouch(int pAction, float pScreenX, float pScreenY) {
		this.touches.add(new float[] { pAction, pScreenX, pScreenY });
		return true;
	}

	// One frame: waits while stopped, paces to about 60 per second, then runs onUpdate.
	public void m() throws InterruptedException {
		long now;
		synchronized (this.lock) {
			while (!this.running) {
				this.lock.wait();
			}
			now = System.nanoTime();
		}
		long wait = this.lastTick + FRAME_NANOS - now;
		if (wait > 0) {
			Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			now = System.nanoTime();
		}
		float seconds = Math.min((now - this.lastTick) / 1e9f, 0.1f);
		this.lastTick = now;
		this.onUpdate(seconds);
	}

	// The frame's work: runnables, touches, update handlers, then the camera HUD and the scene.
	public void onUpdate(float pSecondsElapsed) {
		this.runnables.c(pSecondsElapsed);
		for (float[] touch; (touch = this.touches.poll()) != null;) {
			this.onTouchEvent((int) touch[0], touch[1], touch[2]);
		}
		for (org.andengine.b.b.c handler : this.updateHandlers) {
			if (this.updateHandlers.contains(handler)) {
				handler.c(pSecondsElapsed);
			}
		}
		org.andengine.b.a.a.a_2 hud = this.camera.l();
		if (hud != null) {
			hud.update(pSecondsElapsed);
		}
		org.andengine.c.b.e current = this.scene;
		if (current != null) {
			current.update(pSecondsElapsed);
		}
	}

	// The HUD first in screen coordinates, then the scene in scene coordinates.
	private void onTouchEvent(int pAction, float pScreenX, float pScreenY) {
		org.andengine.input.a.a_2 event = new org.andengine.input.a.a_2(pAction, pScreenX, pScreenY);
		org.andengine.b.a.a.a_2 hud = this.camera.l();
		if (hud != null && hud.onSceneTouchEvent(event)) {
			return;
		}
		org.andengine.c.b.e current = this.scene;
		if (current != null) {
			event.setSceneCoordinates(this.camera.getSceneX(pScreenX), this.camera.getSceneY(pScreenY));
			current.onSceneTouchEvent(event);
		}
	}
}
