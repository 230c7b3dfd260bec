package elranix.sprite;

class BadgeUpdater implements org.andengine.b.b.c {

	final BadgeLabel starSprite;
	private boolean fading;
	BadgeUpdater(final BadgeLabel pSprite){
		this.starSprite = pSprite;
	}
	
	@Override
	public void c(float dt) {
		// Applied once: registered again each frame, the same modifiers would run many times over.
		if (!fading && starSprite.sequence.d())
		{
			fading = true;
			starSprite.a(starSprite.scaleOut);
			starSprite.a(starSprite.finalStep);
		}
		// Checked separately, so removal is scheduled once finalStep.d() holds.
		if (starSprite.finalStep.d())
		{
			starSprite.scheduleDetach();
			starSprite.b(this);
		}
	}

}
