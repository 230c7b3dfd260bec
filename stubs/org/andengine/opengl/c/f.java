// Engine stand-in: TextureOptions.
package org.andengine.opengl.c;

public class f {
	public static f b = new f();
}
