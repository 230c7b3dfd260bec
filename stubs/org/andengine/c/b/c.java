// Engine stand-in: IOnSceneTouchListener.
package org.andengine.c.b;

public interface c {
	boolean a(e pScene, org.andengine.input.a.a_2 pSceneTouchEvent);
}
