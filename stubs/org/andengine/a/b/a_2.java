// Engine stand-in: Music; keeps its state (playing, paused, looping, position) and plays no sound.
package org.andengine.a.b;

public class a_2 implements org.andengine.a.c_2 {
	private final String assetPath;
	private boolean playing, paused, looping;
	private int position;

	a_2(String pAssetPath) {
		this.assetPath = pAssetPath;
	}

	public void a(boolean pLooping) {
		this.looping = pLooping;
	}

	public void a(int pMilliseconds) {
		this.position = pMilliseconds;
	}

	public void d() {
		this.playing = true;
		this.paused = false;
	}

	public void e() {
		if (this.playing) {
			this.playing = false;
			this.paused = true;
		}
	}

	public boolean i() {
		return this.playing;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public boolean isLooping() {
		return this.looping;
	}

	/**
	 * Only a(int) sets this; playing never advances it, unlike a MediaPlayer's position.
	 */
	public int getPosition() {
		return this.position;
	}

	public String getAssetPath() {
		return this.assetPath;
	}
}
