/*
 * Sprite built around two keyframe sets filled from xValues and yValues. Each array fills a c of
 * four entries, each c is wrapped in a b (given 1 and .5f), and the two are joined with d(.5f)
 * into the p held in modifier. The constructor passes modifier and a PathSpriteUpdater to a.
 * PathSpriteUpdater later calls finish, which queues a PathSpriteFinisher on the engine.
 */
package elranix.sprite;

import elranix.board.GameBoardScene;
import elranix.gs.ads.ResourceManager;

public class PathSprite extends org.andengine.c.d.e {

	final float baseValue = 0;
	final float[] xValues = {1000, 306, 306, 306};
	final float[] yValues = {306, 1000, 1000, 1000};
	
	final float startScale = 1;
	final float endScale = .5f;
	
	private org.andengine.c.a.c xKeyframes;
	private org.andengine.c.a.b xInterpolator;
	private org.andengine.c.a.d easing;

	private org.andengine.c.a.c yKeyframes;
	org.andengine.c.a.b yInterpolator;
	org.andengine.c.a.p modifier;
	
	
	public PathSprite(GameBoardScene level, float pX, float pY, org.andengine.opengl.c.d.b pTextureRegion) {
		super(pX, pY, pTextureRegion, ResourceManager.getInstance().bufferManager);		
		xKeyframes = new org.andengine.c.a.c(xValues.length, baseValue);
		xInterpolator = new org.andengine.c.a.b(1, xKeyframes);
		easing = new org.andengine.c.a.d(.5f);

		// yKeyframes is sized from xValues.length while its loop runs over yValues, so the two
		// arrays must stay the same length; both hold four values now.
		yKeyframes = new org.andengine.c.a.c(xValues.length, baseValue);
		yInterpolator = new org.andengine.c.a.b(.5f, yKeyframes);
		modifier = new org.andengine.c.a.p(xInterpolator, easing, yInterpolator);
		
		// The sets are filled after modifier already wraps them; each index i receives 0 and the
		// array value.
		for(int i = 0; i < xValues.length; i++) {
			xKeyframes.a(i, 0, xValues[i]);
		}
		for(int i = 0; i < yValues.length; i++) {
			yKeyframes.a(i, 0, yValues[i]);
		}
		a(modifier);
		a(new PathSpriteUpdater(this, level));
	}
	
	/**
	 * Called by PathSpriteUpdater; the work is deferred to a PathSpriteFinisher passed to engine.a
	 * instead of being done inside this call.
	 */
	public void finish() {
		ResourceManager.getInstance().engine.a(new PathSpriteFinisher(this));
	}
}
