/*
 * Sprite that steps along a two-part parabola from endX toward startX. It fits the first arc with
 * dy -100 and the refit with +100, attaches through layer3, and on finishing may count a move or a
 * combo. The constructor posts an ArcMoveAttachTask to the UI thread and fits the start-end line
 * with calcK. g takes at most one step per call, only after more than 10 ms have passed, and
 * passes each step's x and parabola y to a_. Once h() is past startX, g queues an
 * ArcMoveRemoveTaskA or B through activity.a.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.GameScene;

public class ArcMoveSprite extends org.andengine.c.d.e{
		
		private float quadA;
		private float quadB;
		private float quadC;
		private float k;
		private float b;
		private float startX;
		private float startY;
		private float endX;
		private float endY;
		private int framesLeft;
		private int step;
		GameScene level;
		/**
		 * At the end of the path, isMove chooses between showLeftBounce with moveCount and
		 * showRightBounce with comboCount.
		 */
		private boolean isMove;
		/**
		 * Only a sprite with pieceIndex 0 can update those counters.
		 */
		private int pieceIndex;
		private long now;
		private long lastTime;

		public ArcMoveSprite(final GameScene l, final float pX, final float pY, final org.andengine.opengl.c.d.b pTextureRegion, final org.andengine.opengl.d.e pVBO, float sx, float sy, float ex, float ey, int count, boolean isMove, int pieceIndex) {
			super(pX, pY, pTextureRegion, pVBO);
			startX = sx;
			startY = sy;
			endX = ex;
			endY = ey;
			framesLeft = count;
			level = l;
			this.isMove = isMove;
			this.pieceIndex = pieceIndex;
			l.activity.runOnUiThread(new ArcMoveAttachTask(this, l));
			step = 0;
			calcK();
			// lastTime starts at construction time, so the first step comes only after more than
			// 10 ms.
			lastTime = now = System.currentTimeMillis();
		}
		// Line y = k * x + b through the start and end points.
		public void calcK() {
			// startX must differ from endX and be nonzero; otherwise b or k becomes infinite or
			// NaN, because float division does not throw.
			b = (startX * endY - endX * startY) / (startX - endX);
			k = (startY - b) / startX;
		}
		// Parabola through (x1, y1), (x3, y3) and their midpoint raised by dy.
		public void fitCurve(float x1, float y1, float x3, float y3, float dy) {
			// Callers must pass x1 and x3 that are nonzero and distinct, because quadB divides by
			// x1·x3·(x1 - x3) and quadA divides by x1².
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
						// The first 30 steps use the arc fitted at step == 0. From step == 30 on they
						// use a refit with the opposite dy.
						if(step < 30) {
							if(step == 0) {
								// For startX = 100 and endX = 400, navX = 250 and navY is the
								// line's y at x = 300; fitCurve then runs to (400, endY).
								float navX = startX+(endX - startX)/2;
								float navY = k * (startX + (endX - startX) * 2 / 3) + b;
								fitCurve(navX, navY, endX, endY, -100);
							}
							// framesLeft starts at count and drops by one per step, so the x steps grow.
							// With endX = 400, startX = 100 and count = 60, x is 400, then about
							// 394.9, then about 389.7.
							a_(
									endX+step*(startX - endX)/framesLeft,
									quadA*(endX + step*(startX - endX)/framesLeft)*(endX + step*(startX - endX)/framesLeft) + quadB*(endX + step*(startX - endX)/framesLeft) + quadC);
							b(x()/2,y()/2);
							d(j()+1);
							framesLeft--;
						} else {
							if(step == 30) {
								// step/framesLeft is step/(count - step), so for count 60 the x
								// formula reaches startX at step 30. At that step this refit
								// starts from (startX, startY) and the current h() and i().
								fitCurve(startX, startY, h(), i(), 100);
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
						ResourceManager.getInstance().activity.a(new ArcMoveRemoveTaskB(this));
						// Counters change only when either gameMap entry has type 24 and pieceIndex is
						// 0.
						if((ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 24 || ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 24) && pieceIndex == 0) {
							if(isMove) {
								level.board.showLeftBounce();
								level.moveCount++;
							} else {
								level.board.showRightBounce();
								level.comboCount++;
							}
						}
					}
					
					
				} else {
					// Taken when startX >= endX: x climbs from endX toward startX with the same
					// fraction, and the path continues while h() <= startX.
					if(h() <= startX) {
						if(step < 30) {
							if(step == 0) {
								float navX = startX+(endX - startX)/2;
								float navY = k * (startX + (endX - startX) * 2 / 3) + b;
								fitCurve(navX, navY, endX, endY, -100);
							}
							a_(
									endX-step*(endX - startX)/framesLeft,
									quadA*(endX - step*(endX - startX)/framesLeft)*(endX - step*(endX - startX)/framesLeft) + quadB*(endX - step*(endX - startX)/framesLeft) + quadC);
							b(x()/2,y()/2);
							d(j()+1);
							framesLeft--;
						} else {
							if(step == 30) {
								fitCurve(startX, startY, h(), i(), 100);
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
						ResourceManager.getInstance().activity.a(new ArcMoveRemoveTaskA(this));
						if((ResourceManager.getInstance().gameMap.getPrimaryGoal().getType() == 24 || ResourceManager.getInstance().gameMap.getSecondaryGoal().getType() == 24) 
								&& pieceIndex == 0) {
							if(isMove) {
								level.board.showLeftBounce();
								level.moveCount++;
							} else {
								level.board.showRightBounce();
								level.comboCount++;
							}
						}
					}
				}
			}
		}
	}
