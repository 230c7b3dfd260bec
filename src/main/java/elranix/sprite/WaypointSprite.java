package elranix.sprite;

import java.util.Vector;
import elranix.gs.geometry.CellCoord;

/**
 * Moves one 68-unit cell per queued waypoint, in queue order. Each leg's offset is the cell count
 * times 68.
 */
public class WaypointSprite extends org.andengine.c.d.a_2 {
	private boolean pulseQueued;
	private float posX;
	private float posY;
	private Vector<CellCoord> waypoints;
	private boolean pulsing = false;
	private org.andengine.c.a.p pulse;
	private float elapsed = 0;
	private float targetX = 0;
	private float targetY = 0;
	private float startX = 0;
	private float startY = 0;
	private float offsetX;
	private float offsetY;
	private float progress;
	private boolean moving;
	private boolean firstFrame;

	public WaypointSprite(float mX, float mY, float mWidth, float mHeight, org.andengine.opengl.c.d.c mTextureRegion,
			org.andengine.opengl.d.e mVertexBufferObjectManager) {
		super(mX, mY, mWidth, mHeight, mTextureRegion, mVertexBufferObjectManager);
		posX = mX;
		posY = mY;
		firstFrame = true;
		pulseQueued = false;
		pulse = new org.andengine.c.a.p(
				// Chắc nảy nè
				new org.andengine.c.a.n(0.15f, 1f, 1.05f, 1f, 0.93f, 34.0f,
						68.0f), new org.andengine.c.a.n(0.15f, 1.05f, 1f,
						0.93f, 1f, 34.0f, 68.0f), new org.andengine.c.a.n(0.15f, 1f, 0.95f, 1f, 1.03f,
						34.0f, 68.0f),
				new org.andengine.c.a.n(0.15f, 0.95f, 1f, 1.03f, 1f, 34.0f,
						68.0f));
		waypoints = new Vector<CellCoord>();
	}

	public void startPulse() {
		a(
				new org.andengine.c.a.j(
						0.40f,
						posX, posX,
						posY,
						posY, 4.0f));
	}

	/**
	 * Parameters come in (offsetY, offsetX) order and go to CellCoord unchanged, with -1 as the
	 * third value. Setting moving starts travel on the next frame.
	 */
	public void addWaypoint(int offsetY, int offsetX) {
		waypoints.addElement(new CellCoord(offsetY, offsetX, -1));
		moving = true;
	}

	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
		if (pulsing) {
			if (pulse.d()) {
				pulse.c();
				a(pulse);
			}
		}
		// Move linearly from the current cell towards the next queued waypoint
		if (moving && !waypoints.isEmpty()) {
			elapsed += pSecondsElapsed;
			// Adds 0.20 times the time elapsed in this leg, not the frame delta, so each leg
			// speeds up. With 0.1 s frames, progress gains 0.02, 0.04, 0.06 and so on, and passes
			// 1 after ten frames.
			progress += 0.20 * elapsed;
			// Start and target are captured only when a new leg begins. Progress and elapsed time
			// are zeroed here, so the first frame of each leg adds nothing.
			if (firstFrame) {
				startY = posY;
				startX = posX;
				offsetY = waypoints.elementAt(0).getY() * 68.0f;
				offsetX = waypoints.elementAt(0).getX() * 68.0f;
				targetX = posX + offsetX;
				targetY = posY + offsetY;
				progress = 0;
				elapsed = 0;
				firstFrame = false;
			}
			// Snaps exactly to the target so rounding does not carry into the next leg, then
			// dequeues that leg.
			if (progress >= 1.0f) {
				progress = 0;
				posX = targetX;
				posY = targetY;
				a(posX);
				b(posY);
				firstFrame = true;
				waypoints.removeElementAt(0);
			} else {
				posX = startX + offsetX * progress;
				posY = startY + offsetY * progress;
				a(posX);
				b(posY);
			}
		} else {
			// Runs once after the queue drains. It snaps to the last target and clears the timing
			// state so the next waypoint starts fresh.
			if (moving) {
				elapsed = 0;
				progress = 0;

				startX = 0;
				startY = 0;
				posX = targetX;
				posY = targetY;
				elapsed = 0;
				a(posX);
				b(posY);
				moving = false;
				firstFrame = true;

			}
			// A queued pulse waits until every waypoint is consumed.
			if (waypoints.isEmpty() && pulseQueued) {
				pulseQueued = false;
				startPulse();
			}
		}
	}

}
