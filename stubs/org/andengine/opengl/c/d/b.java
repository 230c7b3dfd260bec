// Engine stand-in: ITextureRegion.
package org.andengine.opengl.c.d;

public interface b {
	float b();

	float c();

	void setName(String pName);

	String getName();
}
