// Engine stand-in: Scene (touch areas, scene touch listener, background); draws nothing.
package org.andengine.c.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e extends org.andengine.c.a_2 {
	private final List<d> touchAreas = new CopyOnWriteArrayList<d>();
	private c listener;
	private boolean bindingOnActionDown;
	private d boundArea;
	private org.andengine.c.b.a.a_2 background;

	public e() {
	}

	public void a(d pTouchArea) {
		this.touchAreas.add(pTouchArea);
	}

	public boolean b(d pTouchArea) {
		return this.touchAreas.remove(pTouchArea);
	}

	public void a(c pOnSceneTouchListener) {
		this.listener = pOnSceneTouchListener;
	}

	public void c(boolean pEnabled) {
		this.bindingOnActionDown = pEnabled;
		if (!pEnabled) {
			this.boundArea = null;
		}
	}

	public void a(org.andengine.c.b.a.a_2 pBackground) {
		this.background = pBackground;
	}

	// A down-bound area gets the following moves and the up first; then the touch areas, last
	// registered first, that contain the point; then the scene touch listener.
	public boolean onSceneTouchEvent(org.andengine.input.a.a_2 pSceneTouchEvent) {
		int action = pSceneTouchEvent.e();
		float x = pSceneTouchEvent.b(), y = pSceneTouchEvent.c();
		d bound = null;
		if (this.bindingOnActionDown && action != 0 && this.boundArea != null) {
			bound = this.boundArea;
			if (action == 1 || action == 3) {
				this.boundArea = null;
			}
			if (touch(bound, pSceneTouchEvent)) {
				return true;
			}
		}
		Object[] areas = this.touchAreas.toArray();
		for (int i = areas.length - 1; i >= 0; i--) {
			d area = (d) areas[i];
			// Only entity areas that are visible all the way up to a scene are tried; AndEngine's
			// Scene checks only contains(), so there an invisible or detached area still gets
			// touches.
			if (area != bound && area instanceof org.andengine.c.a_2 && ((org.andengine.c.a_2) area).isShownInScene()
					&& ((org.andengine.c.a_2) area).contains(x, y) && touch(area, pSceneTouchEvent)) {
				if (this.bindingOnActionDown && action == 0) {
					this.boundArea = area;
				}
				return true;
			}
		}
		return this.listener != null && this.listener.a(this, pSceneTouchEvent);
	}

	private static boolean touch(d pArea, org.andengine.input.a.a_2 pEvent) {
		float[] local = pArea instanceof org.andengine.c.a_2
				? ((org.andengine.c.a_2) pArea).sceneToLocal(pEvent.b(), pEvent.c())
				: new float[] { pEvent.b(), pEvent.c() };
		return pArea.a(pEvent, local[0], local[1]);
	}
}
