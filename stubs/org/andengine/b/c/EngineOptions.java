// Engine stand-in: EngineOptions (camera, sound and music switches, update-thread priority).
package org.andengine.b.c;

public class EngineOptions {
	private final org.andengine.b.a.c camera;
	private boolean needsSound, needsMusic;

	public EngineOptions(org.andengine.b.a.c pCamera) {
		this.camera = pCamera;
	}

	public org.andengine.b.a.c getCamera() {
		return this.camera;
	}

	public EngineOptions setNeedsSound(boolean pNeedsSound) {
		this.needsSound = pNeedsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(boolean pNeedsMusic) {
		this.needsMusic = pNeedsMusic;
		return this;
	}

	public boolean needsSound() {
		return this.needsSound;
	}

	public boolean needsMusic() {
		return this.needsMusic;
	}

	/**
	 * Always the default priority here; AndEngine's EngineOptions returns whatever
	 * setUpdateThreadPriority set.
	 */
	public int l() {
		return android.os.Process.THREAD_PRIORITY_DEFAULT;
	}
}
