// Engine stand-in: TextureManager (nothing to upload without drawing).
package org.andengine.opengl.c;

public class TextureManager {
}
