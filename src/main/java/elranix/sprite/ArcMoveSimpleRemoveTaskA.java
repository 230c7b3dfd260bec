/*
 * Runnable queued by ArcMoveSimpleSprite when its startX >= endX path ends; it calls w, o and m,
 * then level.layer6.c.
 */
package elranix.sprite;

class ArcMoveSimpleRemoveTaskA implements Runnable {
	final ArcMoveSimpleSprite a;

	ArcMoveSimpleRemoveTaskA(ArcMoveSimpleSprite r) {
		super();
		this.a = r;
	}

	@Override
	public void run() {
		a.w();
		a.o();
		a.m();
		a.level.layer6.c(a);
	}
}
