/*
 * Builds a label at (x, y) and registers on itself sequence, which is a new o followed by motion,
 * plus a BadgeUpdater. scaleOut and finalStep are only stored here; BadgeUpdater adds them once
 * sequence.d() is true.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;

public class BadgeLabel extends org.andengine.c.d.e{

	org.andengine.c.a.p sequence;
	org.andengine.c.a.a_2 finalStep;
	org.andengine.c.a.l motion;
	org.andengine.c.a.o scaleOut;
	
	public BadgeLabel(float x, float y){
		super(x,y,ResourceManager.getInstance().fruitSprite18.b(),ResourceManager.getInstance().fruitSprite18.c(),
					ResourceManager.getInstance().fruitSprite19,ResourceManager.getInstance().bufferManager);

		finalStep = new org.andengine.c.a.a_2(0.5f,1.0f,0.0f);
		motion = new org.andengine.c.a.l(0.5f,y,y-10);
		scaleOut = new org.andengine.c.a.o(2.0f,1.0f,0.0f);
		sequence = new org.andengine.c.a.p(
				new org.andengine.c.a.o(0.5f,0.0f,1.0f),
				motion);
		this.a(sequence);
		this.a(new BadgeUpdater(this));
	}
	
	public void scheduleDetach(){
		// BadgeUpdater calls this after finalStep.d(). It does not call m here; it passes a
		// BadgeRemover to the engine's a method.
		ResourceManager.getInstance().engine.a(new BadgeRemover(this));
	}
	
}
