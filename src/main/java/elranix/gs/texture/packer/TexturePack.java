/*
 * Pairs an atlas texture with the region library TexturePackLoader built for it. Both are fixed,
 * and only this package can construct a pack.
 */
package elranix.gs.texture.packer;

/**
 * One loaded atlas: its texture and the regions read from its xml.
 */
public class TexturePack {
	private final org.andengine.opengl.c.ITexture texture;
	private final TexturePackLibrary library;

	TexturePack(org.andengine.opengl.c.ITexture texture, TexturePackLibrary library) {
		this.texture = texture;
		this.library = library;
	}

	public void loadTexture() {
		texture.f();
	}

	public TexturePackLibrary getLibrary() {
		return library;
	}
}
