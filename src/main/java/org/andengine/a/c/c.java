/*
 * Wraps an Android SoundPool on the music stream and indexes each registered sound in a
 * SparseArray keyed by sound.i(), so load-complete callbacks can find it. Adding or removing a
 * sound updates both the parent's collection and this index; the index entry is removed only when
 * the parent reports a removal. b() releases the pool after the parent's b() runs. A successful
 * load callback for an id missing from the index throws.
 */
package org.andengine.a.c;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import org.andengine.a.b_2;
import org.andengine.a.c_2;

public class c extends b_2 implements SoundPool.OnLoadCompleteListener {
	
	private final SoundPool soundPool;
	private final SparseArray<a_2> sounds = new SparseArray<a_2>();
	
	
	public c() {
		// Defaults to five simultaneous streams.
		this(5);
	}
	
	public c(int maxNumStreams) {
		this.soundPool = new SoundPool(maxNumStreams, AudioManager.STREAM_MUSIC,
				0);
		// Registers this object for load callbacks, which arrive at onLoadComplete.
		this.soundPool.setOnLoadCompleteListener(this);

	}
	
	public void a(final a_2 sound) {
		super.a(sound);
		this.sounds.put(sound.i(), sound);
	}
	
	@Override
	public void a(c_2 soundItem) {
		// The cast throws ClassCastException for any c_2 that is not an a_2.
		this.a((a_2) soundItem);
	}
	
	
	@Override
	public void b() {
		super.b();
		this.soundPool.release();
	}
	
	public boolean b(final a_2 sound) {
		final boolean removed = super.b(sound);

		if(removed) {
			this.sounds.remove(sound.i());
		}

		return removed;
	}
	
	@Override
	public boolean b(final c_2 soundItem) {
		// The same cast applies here as in the add overload.
		return this.b((a_2) soundItem);
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	SoundPool c() {
		return this.soundPool;
	}
	
	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public synchronized void onLoadComplete(SoundPool pSoundPool, int soundID, int status) {
		// SoundPool reports status 0 for a successful load; failed loads are ignored and leave the
		// sound untouched.
		if(status == 0) {
			a_2 sound = this.sounds.get(soundID);
			if(sound == null) {
				throw new org.andengine.a.c.a.a_2("Unexpected soundID: '" + soundID + "'.");
			}
			sound.b(true);
		}
	}
}
