/*
 * Same steps as FinishParabolaRunnable, posted by ParabolaSprite2 when targetX is at or above
 * startX.
 */
package elranix.sprite;

class RemoveParabolaRunnable implements Runnable{
	
	final ParabolaSprite2 sprite;
	RemoveParabolaRunnable(ParabolaSprite2 sprite)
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
