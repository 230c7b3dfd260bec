// Engine stand-in: VertexBufferObjectManager (nothing to manage without drawing).
package org.andengine.opengl.d;

public class e {
}
