/*
 * Runnable queued by FlyingLabel.scheduleDetach; run calls m on that label.
 */
package elranix.sprite;

class FlyingLabelRemover implements Runnable{

	final FlyingLabel starSprite;
	
	FlyingLabelRemover(final FlyingLabel pSprite){
		starSprite = pSprite;
	}
	
	@Override
	public void run() {
		starSprite.m();
	}

}
