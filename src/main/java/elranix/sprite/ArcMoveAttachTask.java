/*
 * Runnable that ArcMoveSprite's constructor posts with runOnUiThread; run hands the sprite to the
 * scene's layer3.b.
 */
package elranix.sprite;

import elranix.gs.scene2.GameScene;

class ArcMoveAttachTask implements Runnable {
	final ArcMoveSprite a;
	private final GameScene l;

	ArcMoveAttachTask(ArcMoveSprite r1, GameScene l) {
		super();
		this.a = r1;
		this.l = l;
	}

	@Override
	public void run() {
		l.layer3.b(a);
	}
}
