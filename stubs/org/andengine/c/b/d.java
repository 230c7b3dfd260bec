// Engine stand-in: ITouchArea.
package org.andengine.c.b;

public interface d {
	boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
