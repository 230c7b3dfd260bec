/*
 * Sprite carrying one enabled flag, set by the constructor and read or replaced through getEnabled
 * and setEnabled; no code here reads it.
 */
package elranix.sprite;

public class FlagSprite extends org.andengine.c.d.a_2 {
	
	
	private boolean enabled;
	
	public FlagSprite(float pX, float pY,
			org.andengine.opengl.c.d.c pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager, boolean enabled) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.enabled = enabled;
		
	}
	
	public boolean getEnabled() {
		return this.enabled;
	}
	
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

}
