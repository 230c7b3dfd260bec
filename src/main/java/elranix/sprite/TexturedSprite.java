/*
 * Adds nothing to its a_2 superclass: the constructor passes x, y, width, height, region and
 * buffer manager straight through.
 */
package elranix.sprite;

public class TexturedSprite extends org.andengine.c.d.a_2 {

	public TexturedSprite(float x, float y, float width, float height,
			org.andengine.opengl.c.d.c cTiledTextureRegion,
			org.andengine.opengl.d.e cVertexBufferObjectManager) {
		super(x, y, width, height, cTiledTextureRegion,
				cVertexBufferObjectManager);
	}

}
