// Engine stand-in: SoundFactory; loads the asset into the SoundManager's pool.
package org.andengine.a.c;

import java.io.IOException;

public class b {
	private static String assetBasePath = "";

	public static void a(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static a_2 a(c pSoundManager, android.content.Context pContext, String pAssetPath) throws IOException {
		android.content.res.AssetFileDescriptor fd = pContext.getAssets().openFd(assetBasePath + pAssetPath);
		int soundID = pSoundManager.c().load(fd, 1);
		fd.close();
		a_2 sound = new a_2(pSoundManager, soundID);
		pSoundManager.a(sound);
		return sound;
	}
}
