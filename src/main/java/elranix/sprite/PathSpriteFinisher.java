package elranix.sprite;

/**
 * Created by PathSprite.finish(), one per call. It holds only the sprite, detaches it once and
 * unregisters itself.
 */
class PathSpriteFinisher implements org.andengine.b.b.c {
	final PathSprite a;
	
	PathSpriteFinisher(PathSprite r) {
		super();
		this.a = r;
	}

	@Override
	public void c(float pSecondsElapsed) {
		a.m();
		elranix.gs.ads.ResourceManager.getInstance().engine.b(this);
	}
}
