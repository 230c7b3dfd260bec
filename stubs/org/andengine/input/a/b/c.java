// Engine stand-in: IClickDetectorListener.
package org.andengine.input.a.b;

public interface c {
	void a(b pClickDetector, int pPointerID, float pSceneX, float pSceneY);
}
