// Engine stand-in: SoundFactory; loads the asset into the SoundManager's pool.
package org.andengine.a.c;

import java.io.IOException;

public class b {
	private static String assetBasePath = "";

	public static void a(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static a_2 a(c pSoundManager, android.content.Context pContext, String pAssetPath) throws IOException {
		int soundID = pSoundManager.c().load(pContext.getAssets().openFd(assetBasePath + pAssetPath), 1);
		a_2 sound = new a_2(pSoundManager, soundID);
		pSoundManager.a(sound);
		return sound;
	}
}
