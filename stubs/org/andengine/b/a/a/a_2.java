// Engine stand-in: HUD, a scene in screen coordinates over the camera.
package org.andengine.b.a.a;

public class a_2 extends org.andengine.c.b.e {
	public a_2() {
	}
}
