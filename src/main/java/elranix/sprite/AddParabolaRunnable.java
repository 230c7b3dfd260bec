/*
 * Runnable that the ParabolaSprite2 constructor queues on the activity UI thread; run passes the
 * sprite to game.layer6.b.
 */
package elranix.sprite;

import elranix.gs.scene2.GameScene;

class AddParabolaRunnable implements Runnable{
	
	final ParabolaSprite2 sprite;
	private final GameScene game;
	AddParabolaRunnable(ParabolaSprite2 sprite, GameScene game)
	{
		this.sprite = sprite;
		this.game = game;
	}
 
	@Override
	public void run()
	{
		game.layer6.b(sprite);
	}
};
