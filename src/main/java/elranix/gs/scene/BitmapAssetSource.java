/*
 * Opens an asset under img/ by path; FontFactory.createBitmapFont reads bitmap font images through
 * it.
 */
package elranix.gs.scene;

import java.io.IOException;
import java.io.InputStream;

class BitmapAssetSource implements org.andengine.d.a.b.a.b {
	private final String	path;

	BitmapAssetSource(String path) {
		this.path = path;
	}

	@Override
	public InputStream a() throws IOException {
		return GameGlobals.gameActivity.getAssets().open("img/" + path);
	}

}
