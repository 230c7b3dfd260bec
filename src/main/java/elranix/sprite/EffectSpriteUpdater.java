package elranix.sprite;

class EffectSpriteUpdater implements org.andengine.b.b.c {

	final ParabolaSprite paraSprite;
	EffectSpriteUpdater(final ParabolaSprite pSprite){
		this.paraSprite = pSprite;
	}
	
	@Override
	public void c(float dt) {
		// The same curve instance is reset and reapplied while enabled; disabled sprites skip it.
		if (paraSprite.curve.d() && paraSprite.enabled)
		{
			paraSprite.curve.c();
			paraSprite.a(paraSprite.curve);
		}

	}

}
