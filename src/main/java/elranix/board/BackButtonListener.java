package elranix.board;

import elranix.gs.scene.GameGlobals;
import elranix.gs.ads.ResourceManager;

class BackButtonListener extends org.andengine.c.d.a_2 {
	final LevelScene scene;

	BackButtonListener(LevelScene levelScene, float x, float y, org.andengine.opengl.c.d.c textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		scene = levelScene;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
			case 1 :
				// The tap is acted on only while mapSceneActive is set. Otherwise it is ignored.
				if (ResourceManager.getInstance().mapSceneActive) {
					ResourceManager.getInstance().playButtonSound();

					try {
						// runOnUiThread queues the runnable when called off the UI thread, so
						// onValue below can run before BackRunnable does. A failure to post is
						// swallowed and onValue still runs.
						GameGlobals.gameActivity.runOnUiThread(new BackRunnable(this));
					} catch (Exception e) {
					}

					scene.parentScreen.listener.onValue(scene.levelIndex);
				}
				break;
			default :
				break;
		}
		return false;
	}
}
