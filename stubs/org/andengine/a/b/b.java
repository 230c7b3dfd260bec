// Engine stand-in: MusicFactory; opens the asset (a missing one throws) and makes a Music.
package org.andengine.a.b;

import java.io.IOException;

public class b {
	private static String assetBasePath = "";

	public static void a(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static a_2 a(MusicManager pMusicManager, android.content.Context pContext, String pAssetPath) throws IOException {
		String path = assetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		a_2 music = new a_2(path);
		pMusicManager.a(music);
		return music;
	}
}
