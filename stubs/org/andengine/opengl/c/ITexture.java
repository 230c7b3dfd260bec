// Engine stand-in: ITexture.
package org.andengine.opengl.c;

public interface ITexture {
	void f();

	int getWidth();

	int getHeight();
}
