/*
 * When a touch ends, refills endSeries from panel.h() and endPositions, gives endMod to the panel
 * and queues a CloseCallback on the owning LivesScene. It returns false for every event.
 */
package elranix.board;

import android.view.MotionEvent;

class CloseButton extends org.andengine.c.d.e {
	final LivesScene owner;
	
	CloseButton(LivesScene scene, float x, float y,
			org.andengine.opengl.c.d.b trTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(x, y, trTextureRegion, pVertexBufferObjectManager);
		owner = scene;
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case MotionEvent.ACTION_UP:
				for (int i = 0; i < owner.endPositions.length; i++) {
					owner.endSeries.a(i, owner.panel.h(), owner.endPositions[i]);
				}
				
			owner.panel.a(owner.endMod);
			
			// CloseCallback does nothing until endMod.d() turns true.
			owner.a(new CloseCallback(this));
			break;
		}
		return false;
	}
}
