package elranix.sprite;

class EffectSpriteUpdater implements org.andengine.b.b.c {

	final ParabolaSprite sprite;
	EffectSpriteUpdater(final ParabolaSprite pSprite){
		this.sprite = pSprite;
	}
	
	@Override
	public void c(float dt) {
		// The same pulse instance is reset and reapplied while enabled; disabled sprites skip it.
		if (sprite.pulse.d() && sprite.enabled)
		{
			sprite.pulse.c();
			sprite.a(sprite.pulse);
		}

	}

}
