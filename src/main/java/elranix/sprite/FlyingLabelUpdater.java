package elranix.sprite;

class FlyingLabelUpdater implements org.andengine.b.b.c {

	final FlyingLabel starSprite;
	FlyingLabelUpdater(final FlyingLabel pSprite){
		this.starSprite = pSprite;
	}
	
	@Override
	public void c(float dt) {
		if (starSprite.sequence.d())
		{
			starSprite.a(starSprite.colorEffect);
			starSprite.a(starSprite.finalStep);
		}
		// Checked separately, so removal is scheduled once finalStep.d() holds.
		if (starSprite.finalStep.d())
		{
			starSprite.scheduleDetach();
		}
	}

}
