/*
 * Thin subclass of e whose constructor passes x, y, width, height, the region and the buffer
 * manager unchanged to super.
 */
package elranix.sprite;

public class ScenerySprite extends org.andengine.c.d.e{

	public ScenerySprite(float x, float y, float width, float height,
			org.andengine.opengl.c.d.b cTiledTextureRegion,
			org.andengine.opengl.d.e cVertexBufferObjectManager) {
		super(x, y, width, height, cTiledTextureRegion,
				cVertexBufferObjectManager);
	}
	

}
