/*
 * Runnable queued by ArcMoveSprite when a startX < endX path ends; it runs the same w, o, m and
 * layer3.c sequence as task A.
 */
package elranix.sprite;

class ArcMoveRemoveTaskB implements Runnable {
	final ArcMoveSprite a;

	ArcMoveRemoveTaskB(ArcMoveSprite s) {
		super();
		this.a = s;
	}

	@Override
	public void run() {
		a.w();
		a.o();
		a.m();
		a.level.layer3.c(a);
	}
}
