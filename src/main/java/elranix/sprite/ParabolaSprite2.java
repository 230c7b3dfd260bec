/*
 * Moves a sprite from a start point toward a target along two joined parabola segments, taking one
 * x step per advance, with advances throttled by wall-clock time. The constructor queues
 * AddParabolaRunnable on the UI thread, then computeLine fits the line through start and target,
 * which g uses to place the first segment's inner point. When h() passes targetX, g posts a
 * removal runnable through the engine and, depending on isFirstPlayer, shows a left or right
 * bounce and increments moveCount or comboCount.
 */
package elranix.sprite;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.GameScene;

public class ParabolaSprite2 extends org.andengine.c.d.a_2 {

	/**
	 * Decremented on every advance while step is incremented, so it always equals the
	 * constructor's f minus step.
	 */
	private int framesLeft;
	private float coefA;
	private float coefB;
	private float coefC;
	GameScene game;
	private boolean isFirstPlayer;
	private float targetX, targetY, startX, startY;
	private int step;

	public ParabolaSprite2(GameScene game, float pX, float pY,
			org.andengine.opengl.c.d.c pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager, float xa,
			float ya, float xb, float yb, int f, boolean b) {

		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.targetX = xa;
		this.targetY = ya;
		this.startX = xb;
		this.startY = yb;
		this.framesLeft = f;

		this.game = game;
		this.isFirstPlayer = b;

		game.activity.runOnUiThread(new AddParabolaRunnable(this, game));

		step = 0;

		computeLine();

		lastTime = now = System.currentTimeMillis();
	}

	// Line through the target point and the start point
	public void computeLine() {
		float a, b;

		// Target (100, 200) and start (300, 100) give intercept 250 and slope -0.5; equal x
		// values, or targetX 0, divide by zero and yield infinite or NaN floats.
		b = (targetX * startY - startX * targetY) / (targetX - startX);
		a = (targetY - b) / targetX;

		intercept = b;
		slope = a;
	}

	// Coefficients of y = a*x*x + b*x + c through (x1, y1) and (x2, y2),
	// lifted by C at the midpoint
	public void computeParabola(float x1, float y1, float x2, float y2, float C) {

		float a, b, c;
		float mid = (x1 + x2) / 2;

		// Elimination for the parabola through (x1, y1), (x2, y2) and (mid, (y1 + y2)/2 + C);
		// (100, 0), (300, 0) with C 100 give a -0.01, b 4, c -300.
		c = ((((y1 + y2) / 2 + C) * x1 * x1 - y1 * mid * mid)
				* (x1 * x1 * x2 - x1 * x2 * x2)
				- (y2 * x1 * x1 - y1 * x2 * x2)
				* (x1 * x1 * mid - x1 * mid * mid))
				/ ((x1 * x1 - mid * mid) * (x1 * x1 * x2 - x1 * x2 * x2)
				- (x1 * x1 * mid - mid * (x1 * mid)) * (x1 * x1 - x2 * x2));

		b = (y2 * x1 * x1 - y1 * x2 * x2 - c * (x1 * x1 - x2 * x2))
				/ (x1 * x1 * x2 - x1 * x2 * x2);

		a = (y1 - b * x1 - c) / (x1 * x1);

		coefA = a;
		coefB = b;
		coefC = c;
	}

	private long lastTime;
	private long now;
	private float intercept, slope;

	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);

		now = System.currentTimeMillis();

		// Advances only after more than 10 ms of wall-clock time; pSecondsElapsed does not affect
		// the path.
		if (now - lastTime > 10) {
			lastTime = now;
			if (targetX >= startX) {
				if (h() <= targetX) {
					float c, b;
					if (step < 30) {

						float a;
						if (step == 0) {
							// The inner point pairs the x midway between target and start with the
							// line's y two thirds of the way from target to start.
							float mid1 = (startX - targetX) / 2;
							float x1 = targetX + mid1;

							b = targetX + (startX - targetX) * 2 / 3;
							c = b * slope;
							b = c + intercept;
							float y1 = b;

							computeParabola(x1, y1, startX, startY, 100);
						}
						// Because framesLeft is f minus step, x is startX minus step*(startX -
						// targetX)/(f - step), which reaches targetX at step f/2; with f 60 that
						// is step 30, where the second segment begins.
						a = startX - step * (startX - targetX) / framesLeft;

						b = coefA * a * a + coefB * a + coefC;

						a_(a, b);

						b(x() / 2, y() / 2);
						d(j() + 1);

						framesLeft--;
					} else {
						float a;
						if (step == 30)
							computeParabola(targetX, targetY, h(), i(), -100);
						a = startX - step * (startX - targetX) / framesLeft;

						b = coefA * a * a + coefB * a + coefC;

						a_(a, b);

						b(x() / 2, y() / 2);
						d(j() + 1);

						framesLeft--;
					}
					step++;
				} else {
					ResourceManager.getInstance().engine.a(
							new RemoveParabolaRunnable(this));

					if(isFirstPlayer){
						game.board.showLeftBounce();
						game.moveCount++;
					}else{
						game.board.showRightBounce();
						game.comboCount++;
					}
				}
			} else {
				if (h() > targetX) {

					float a, b, c;

					if (step < 30) {
						if (step == 0) {
							float mid1 = (startX - targetX) / 2;
							float x1 = targetX + mid1;

							b = targetX + (startX - targetX) * 2 / 3;
							c = b * slope;
							b = c + intercept;
							float y1 = b;

							computeParabola(x1, y1, startX, startY, 100);
						}
						a = startX + step * (targetX - startX) / framesLeft;

						b = coefA * a * a + coefB * a + coefC;

						a_(a, b);

						b(x() / 2, y() / 2);
						d(j() + 1);

						framesLeft--;
					} else {
						if (step == 30)
							computeParabola(targetX, targetY, h(), i(), -100);
						a = startX + step * (targetX - startX) / framesLeft;

						b = coefA * a * a + coefB * a + coefC;

						a_(a, b);

						b(x() / 2, y() / 2);
						d(j() + 1);

						framesLeft--;
					}
					step++;
				} else {
					ResourceManager.getInstance().engine.a(
							new FinishParabolaRunnable(this));
					if (isFirstPlayer){
						game.board.showLeftBounce();
						game.moveCount++;
					}
					else {
						game.board.showRightBounce();
						game.comboCount++;
						}

				}

			}
		}

	}

}
