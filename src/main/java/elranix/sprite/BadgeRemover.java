/*
 * Runnable that calls m on the BadgeLabel it was built with.
 */
package elranix.sprite;

class BadgeRemover implements Runnable{

	final BadgeLabel starSprite;
	
	BadgeRemover(final BadgeLabel pSprite){
		starSprite = pSprite;
	}
	
	@Override
	public void run() {
		starSprite.m();
	}

}
