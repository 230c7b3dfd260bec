/*
 * Keeps one overlay sprite in its own rootScene and shows or hides that scene over the current
 * level by posting AddOverlayTask and RemoveOverlayTask to the UI thread. The constructor stores
 * itself as the static instance, so getInstance returns null until a session is built and the
 * latest one afterwards.
 */
package elranix.gs.scene;

import elranix.gs.listener.PlainListener;
import elranix.gs.ads.ResourceManager;

public class GameSession implements PlainListener {

	private static GameSession	instance;
	/**
	 * Static, so every session shares this one object; SessionTimeoutListener passes it to
	 * engine.b() after clearing the session.
	 */
	static org.andengine.b.b.b.b	overlayTimer	= new org.andengine.b.b.b.b(40.0F, false,
										new SessionTimeoutListener());
	org.andengine.c.a_2	rootScene	= new org.andengine.c.a_2();
	private org.andengine.c.d.a_2	overlay;

	public GameSession() {
		instance = this;
		if (overlay == null) {
			overlay = new org.andengine.c.d.a_2(GameGlobals.screenWidth - 55,
					GameGlobals.screenHeight - 55, ResourceManager
							.getInstance().actionSprite15,
					ResourceManager.getInstance().bufferManager);
			overlay.h(50.0F);
			overlay.i(50.0F);
			overlay.a(120L);
		}
		rootScene.b(overlay);
	}

	/**
	 * Also clears ResourceManager.isConnecting, the same flag RemoveOverlayTask resets before
	 * hiding the overlay.
	 */
	public static void clearSession() {
		GameGlobals.sessionActive = false;
		GameGlobals.connection = null;
		GameGlobals.player = null;
		GameGlobals.sessionToken = null;
		GameGlobals.sessionValid = false;
		ResourceManager.getInstance().isConnecting = false;
	}

	public static GameSession getInstance() {
		return instance;
	}

	@Override
	public void removeOverlay() {
		GameGlobals.gameActivity.runOnUiThread(new RemoveOverlayTask(this));
	}

	@Override
	public void addOverlay() {
		GameGlobals.gameActivity.runOnUiThread(new AddOverlayTask(this));
	}

}
