/*
 * Thin subclass of e that takes the usual six constructor arguments. Its g override adds nothing
 * beyond the super.g call.
 */
package elranix.sprite;

public class FrameSprite extends org.andengine.c.d.e{
	public FrameSprite(float x, float y, float width,
			float height, org.andengine.opengl.c.d.b cResourceTexture,
			org.andengine.opengl.d.e cVertexBufferObjectManager) {
		super(x, y, width, height, cResourceTexture, cVertexBufferObjectManager);
	}
	
	
	@Override
	protected void g(float dt) {
		super.g(dt);

	}
}
