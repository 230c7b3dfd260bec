// Engine stand-in: SurfaceScrollDetector, measures the drag in screen coordinates.
package org.andengine.input.a.b;

public class f extends d {
	public f(e pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(org.andengine.input.a.a_2 pTouchEvent) {
		return pTouchEvent.getScreenX();
	}

	@Override
	protected float getY(org.andengine.input.a.a_2 pTouchEvent) {
		return pTouchEvent.getScreenY();
	}
}
