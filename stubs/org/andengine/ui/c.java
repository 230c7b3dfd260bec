// Engine stand-in: OnCreateSceneCallback.
package org.andengine.ui;

public interface c {
	void a(org.andengine.c.b.e pScene);
}
