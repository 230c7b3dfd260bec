/*
 * Sprite that, unless paused, changes its offset by 1 at most once per 200 ms of wall-clock time.
 * It passes i() plus or minus offset to b, and switches direction each time offset reaches
 * amplitude.
 */
package elranix.sprite;

public class BobbingSprite extends org.andengine.c.d.e {
	
	private long now;
	private long lastTick;
	public float amplitude;
	public float offset;
	private boolean rising;
	private boolean paused;
	
	public BobbingSprite(float x,float y, org.andengine.opengl.c.d.b resource,
			org.andengine.opengl.d.e manager) {
		super(x, y, resource,manager);
		amplitude = 3F;
		offset = 0F;
		lastTick = now = System.currentTimeMillis();
		rising = true;
		paused = false;
	}

	public void setPaused(boolean pause){
		paused = pause;
	}
	
	@Override
	protected void g(float dt) {
		super.g(dt);
		if(paused) return;
		
		now = System.currentTimeMillis();
		// Timing uses System.currentTimeMillis rather than dt. With amplitude 3, three ticks give
		// offsets 1, 2 and 3, and the fourth tick resets offset to 0 and flips rising.
		if(now-lastTick>200){
			lastTick = now;
			if(rising){
				if(offset<amplitude){
					offset +=1;
					b(i()+offset);
				}else{
					offset = 0F;
					rising = false;
				}
			}else{
				if(offset<amplitude){
					offset +=1;
					b(i()-offset);
				}else{
					offset = 0F;
					rising = true;
				}
			}
			
		}
		
		

	}
}
