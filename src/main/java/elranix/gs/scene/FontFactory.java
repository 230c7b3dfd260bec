/*
 * Loads fonts and textures from assets. createFont builds a font from a folder under font/, while
 * createBitmapFont and loadTexture read an image under img/ through the two asset-source classes,
 * call f() on it and hand it to a static a() call. Both image loaders return null when any step
 * throws, so callers must check for null.
 */
package elranix.gs.scene;

public class FontFactory {
	private static String fontDirectory = "font/";



	public static org.andengine.opengl.a.a_2 createFont( String assetFolder) {
		// The prefix is prepended, so "title" becomes "font/title".
		assetFolder = fontDirectory+assetFolder;
		org.andengine.opengl.a.a_2 font = new org.andengine.opengl.a.a_2(GameGlobals.gameActivity.o(),
				GameGlobals.gameActivity.getAssets(), assetFolder);
		font.b();
		return font;
	}
	public static org.andengine.opengl.c.d.f createBitmapFont(String filename, int w, int h) {
		org.andengine.opengl.c.d.f font = null;
		try {
			 org.andengine.opengl.c.b.a_2 bis = new org.andengine.opengl.c.b.a_2(GameGlobals.gameActivity.o(),
					new BitmapAssetSource(filename),
					org.andengine.opengl.c.f.b);

			bis.f();
			font = org.andengine.opengl.c.d.e.a(bis, w, h);	
		} catch (Exception e) {
		
		}
		return font;
	}	
	public static org.andengine.opengl.c.d.b loadTexture(String filename) {
		org.andengine.opengl.c.d.d texture = null;
		try {
			 org.andengine.opengl.c.b.a_2 bis = new org.andengine.opengl.c.b.a_2(GameGlobals.gameActivity.o(),
					new ImageAssetSource(filename),
					org.andengine.opengl.c.f.b);

			bis.f();
			texture = org.andengine.opengl.c.d.e.a(bis);
		} catch (Exception e) {
		
		}
		return texture;
	}

	
}
