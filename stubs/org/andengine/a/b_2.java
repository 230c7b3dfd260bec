// Engine stand-in: BaseAudioManager, the audio entities it holds.
package org.andengine.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class b_2 {
	private final List<c_2> entities = new CopyOnWriteArrayList<c_2>();

	public void a(c_2 pAudioEntity) {
		this.entities.add(pAudioEntity);
	}

	public boolean b(c_2 pAudioEntity) {
		return this.entities.remove(pAudioEntity);
	}

	public void b() {
		this.entities.clear();
	}
}
