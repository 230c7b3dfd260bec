/*
 * Runnable queued by ArcMoveSprite when a startX >= endX path ends; it calls w, o and m, then
 * layer3.c.
 */
package elranix.sprite;

class ArcMoveRemoveTaskA implements Runnable {
	final ArcMoveSprite a;

	ArcMoveRemoveTaskA(ArcMoveSprite r) {
		super();
		this.a = r;
	}

	@Override
	public void run() {
		a.w();
		a.o();
		a.m();
		a.level.layer3.c(a);
	}
}
