/*
 * Runnable posted with runOnUiThread from ReturnArcSprite's constructor; run passes the sprite to
 * the scene's layer6.b.
 */
package elranix.sprite;

import elranix.gs.scene2.GameScene;

class ReturnArcAttachTask implements Runnable {
	final ReturnArcSprite a;
	private final GameScene l;

	ReturnArcAttachTask(ReturnArcSprite r1, GameScene l) {
		super();
		this.a = r1;
		this.l = l;
	}

	@Override
	public void run() {
		l.layer6.b(a);
	}
}
