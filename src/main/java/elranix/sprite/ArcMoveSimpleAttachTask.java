/*
 * Runnable posted with runOnUiThread from ArcMoveSimpleSprite's constructor; run passes the sprite
 * to the scene's layer6.b instead of layer3.
 */
package elranix.sprite;

import elranix.gs.scene2.GameScene;

class ArcMoveSimpleAttachTask implements Runnable {
	final ArcMoveSimpleSprite a;
	private final GameScene l;

	ArcMoveSimpleAttachTask(ArcMoveSimpleSprite r1, GameScene l) {
		super();
		this.a = r1;
		this.l = l;
	}

	@Override
	public void run() {
		l.layer6.b(a);
	}
}
