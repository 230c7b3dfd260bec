/*
 * Posted by ParabolaSprite2 when a flight with targetX below startX ends; runs w, o and m, then
 * game.layer6.c.
 */
package elranix.sprite;

class FinishParabolaRunnable implements Runnable{
	
	final ParabolaSprite2 sprite;
	FinishParabolaRunnable(ParabolaSprite2 sprite)
	{
		this.sprite = sprite;
	}
 
	@Override
	public void run()
	{
		sprite.w();
		sprite.o();
		sprite.m();
		sprite.game.layer6.c(sprite);
	}
};
