/*
 * Runnable queued by ReturnArcSprite when its startX < endX path ends; it calls w, o and m, then
 * level.layer6.c.
 */
package elranix.sprite;

class ReturnArcRemoveTaskB implements Runnable {
	final ReturnArcSprite a;

	ReturnArcRemoveTaskB(ReturnArcSprite s) {
		super();
		this.a = s;
	}

	@Override
	public void run() {
		a.w();
		a.o();
		a.m();
		a.level.layer6.c(a);
	}
}
