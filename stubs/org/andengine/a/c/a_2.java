// Engine stand-in: Sound, one sample of the SoundManager's pool.
package org.andengine.a.c;

public class a_2 implements org.andengine.a.c_2 {
	private final c soundManager;
	private final int soundID;
	private boolean loaded;
	private int playCount;

	a_2(c pSoundManager, int pSoundID) {
		this.soundManager = pSoundManager;
		this.soundID = pSoundID;
	}

	public int i() {
		return this.soundID;
	}

	public void b(boolean pLoaded) {
		this.loaded = pLoaded;
	}

	public void d() {
		this.playCount++;
		// Fixed volume, loop and rate; AndEngine's Sound plays with its own settings.
		this.soundManager.c().play(this.soundID, 1, 1, 1, 0, 1);
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public int getPlayCount() {
		return this.playCount;
	}
}
