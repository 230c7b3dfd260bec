/*
 * Sprite that steps along a two-part parabola from endX toward startX, taking at most one step per
 * g call and only after more than 10 ms of wall-clock time. The constructor posts an
 * ArcMoveSimpleAttachTask to the UI thread and fits the start-end line with calcK. g fits a
 * parabola at step 0, refits it at step 30, and passes each step's x and parabola y to a_. Once
 * h() is past startX, g queues a remove task and, guarded by level.flagged, calls
 * board.showLeftBounce.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.GameScene;

public class ArcMoveSimpleSprite extends org.andengine.c.d.a_2{

	private float quadA;
	private float quadB;
	private float quadC;
	private float k;
	private float b;
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	/**
	 * Starts at count and drops by one per step, so the x fraction step/framesLeft is step/(count
	 * - step). With count 60 it reaches 1 at step 30, which puts x on startX just as the curve is
	 * refit.
	 */
	private int framesLeft;
	GameScene level;

	private int step;
	private long now;
	private long lastTime;

	public ArcMoveSimpleSprite(final GameScene l, final float pX, final float pY, 
			final org.andengine.opengl.c.d.c pTextureRegion, final org.andengine.opengl.d.e pVBO, float sx, float sy, float ex, 
			float ey, int count) {
		super(pX, pY, pTextureRegion, pVBO);
		startX = sx;
		startY = sy;
		endX = ex;
		endY = ey;
		framesLeft = count;
		level = l;
		l.activity.runOnUiThread(new ArcMoveSimpleAttachTask(this, l));
		step = 0;
		calcK();
		// Seeding lastTime here makes the first step wait until more than 10 ms after
		// construction.
		lastTime = now = System.currentTimeMillis();
	}
	// Line y = k * x + b through the start and end points.
	public void calcK() {
		// Needs startX != endX and startX != 0; in those cases float division gives infinity or
		// NaN instead of throwing.
		b = (startX * endY - endX * startY) / (startX - endX);
		k = (startY - b) / startX;
	}
	// Parabola through (x1, y1), (x3, y3) and their midpoint raised by dy.
	public void fitCurve(float x1, float y1, float x3, float y3, float dy) {
		// x1 and x3 must be nonzero and distinct, since quadB divides by x1·x3·(x1 - x3) and quadA
		// divides by x1².
		float x2 = (x1 + x3) / 2;
		quadC = ((((y3 + y1) / 2 + dy) * x1 * x1 - y1 * x2 * x2)
				* (x1 * x1 * x3 - x1 * x3 * x3) - ((y3 * x1 * x1 - y1 * x3
				* x3) * (x1 * x1 * x2 - x1 * x2 * x2)))
				/ ((x1 * x1 - x2 * x2) * (x1 * x1 * x3 - x1 * x3 * x3) - ((x1
						* x1 * x2 - x2 * (x1 * x2)) * (x1 * x1 - x3 * x3)));
		quadB = (y3 * x1 * x1 - y1 * x3 * x3 - quadC * (x1 * x1 - x3 * x3))
				/ (x1 * x1 * x3 - x1 * x3 * x3);
		quadA = (y1 - quadB * x1 - quadC) / (x1 * x1);
	}
	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
		now = System.currentTimeMillis();
		if(now - lastTime > 10) {
			lastTime = now;
			if(startX < endX) {
				if(h() > startX) {
					// First 30 steps follow the arc fitted at step == 0, and later ones follow the
					// refit made at step == 30.
					if(step < 30) {
						if(step == 0) {
							// With startX = 100 and endX = 400, navX is 250 and navY is the line's
							// y at x = 300.
							float navX = startX+(endX - startX)/2;
							float navY = k * (startX + (endX - startX) * 2 / 3) + b;
							fitCurve(navX, navY, endX, endY, 100);
						}
						// framesLeft drops by one per step, so with endX = 400, startX = 100 and count =
						// 60, x goes 400, about 394.9, then about 389.7.
						a_(
								endX+step*(startX - endX)/framesLeft,
								quadA*(endX + step*(startX - endX)/framesLeft)*(endX + step*(startX - endX)/framesLeft) + quadB*(endX + step*(startX - endX)/framesLeft) + quadC);
						b(x()/2,y()/2);
						d(j()+1);
						framesLeft--;
					} else {
						if(step == 30) {
							fitCurve(startX, startY, h(), i(), -100);
						}
						a_(
								endX+step*(startX - endX)/framesLeft,
								quadA*(endX + step*(startX - endX)/framesLeft)*(endX + step*(startX - endX)/framesLeft) + quadB*(endX + step*(startX - endX)/framesLeft) + quadC);
						b(x()/2,y()/2);
						d(j()+1);
						framesLeft--;
					} 
					step++;
				} else {
					// level.flagged is set here and never cleared in this class, so only the first
					// pass through this branch calls showLeftBounce.
					ResourceManager.getInstance().activity.a(new ArcMoveSimpleRemoveTaskB(this));
					if(!level.flagged) {
						level.board.showLeftBounce();
						level.flagged = true;
					}
				}
				
				
			} else {
				if(h() <= startX) {
					if(step < 30) {
						if(step == 0) {
							float navX = startX+(endX - startX)/2;
							float navY = k * (startX + (endX - startX) * 2 / 3) + b;
							fitCurve(navX, navY, endX, endY, 100);
						}
						a_(
								endX-step*(endX - startX)/framesLeft,
								quadA*(endX - step*(endX - startX)/framesLeft)*(endX - step*(endX - startX)/framesLeft) + quadB*(endX - step*(endX - startX)/framesLeft) + quadC);
						b(x()/2,y()/2);
						d(j()+1);
						framesLeft--;
					} else {
						if(step == 30) {
							fitCurve(startX, startY, h(), i(), -100);
						}
						a_(
								endX-step*(endX - startX)/framesLeft,
								quadA*(endX - step*(endX - startX)/framesLeft)*(endX - step*(endX - startX)/framesLeft) + quadB*(endX - step*(endX - startX)/framesLeft) + quadC);
						b(x()/2,y()/2);
						d(j()+1);
						framesLeft--;
					}
					step++;
				} else {
					ResourceManager.getInstance().activity.a(new ArcMoveSimpleRemoveTaskA(this));
					if(!level.flagged) {
						level.board.showLeftBounce();
						level.flagged = true;
					}
				}
			}
		}
	}

}
