/*
 * Built like BadgeLabel, but fruitSprite18 is its region argument and it pairs with
 * FlyingLabelUpdater and FlyingLabelRemover.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

/**
 * Label shown over a scoring sprite. After sequence, its updater applies scaleOut and
 * finalStep, then schedules removal through the engine.
 */
public class FlyingLabel extends org.andengine.c.d.e{

	org.andengine.c.a.p sequence;
	org.andengine.c.a.a_2 finalStep;
	org.andengine.c.a.l motion;
	org.andengine.c.a.o scaleOut;
	
	public FlyingLabel(float x, float y){
		super(x,y,ResourceManager.getInstance().fruitSprite18.b(),ResourceManager.getInstance().fruitSprite18.c(),
					ResourceManager.getInstance().fruitSprite18,ResourceManager.getInstance().bufferManager);
		sequence = new org.andengine.c.a.p(
                new org.andengine.c.a.o(0.5f,0.0f,1.0f),
				new org.andengine.c.a.l(0.5f,y,y-10),
				new org.andengine.c.a.a_2(0.5f,1.0f,0.0f)
                );
		finalStep = new org.andengine.c.a.a_2(0.5f,1.0f,0.0f);
		motion = new org.andengine.c.a.l(0.5f,y,y-10);
		scaleOut = new org.andengine.c.a.o(2.0f,1.0f,0.0f);
		// This assignment replaces the three-step one above. So the instance registered below, and
		// checked by FlyingLabelUpdater through sequence.d(), is this two-step one that ends with
		// motion.
		sequence = new org.andengine.c.a.p(
				new org.andengine.c.a.o(0.5f,0.0f,1.0f),
				motion);
		this.a(sequence);
		this.a(new FlyingLabelUpdater(this));
	}
	
	/**
	 * Called from FlyingLabelUpdater once finalStep.d() is true. It does not call m here; it
	 * passes a FlyingLabelRemover to the engine's a method.
	 */
	public void scheduleDetach(){
		ResourceManager.getInstance().engine.a(new FlyingLabelRemover(this));
	}
	
}
