/*
 * On release, resets e to 1.0 and posts a RewardRunnable to the UI thread through runOnUiThread.
 * ACTION_DOWN only calls e with 1.03, and every event returns false.
 */
package elranix.board;

import android.view.MotionEvent;

import elranix.gs.scene.GameGlobals;

class RewardButton extends org.andengine.c.d.a_2 {
	final LivesScene owner;
	
	RewardButton(LivesScene scene, float x, float y, org.andengine.opengl.c.d.c trTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(x, y, trTextureRegion, pVertexBufferObjectManager);
		owner = scene;
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {	
		case MotionEvent.ACTION_UP:
			e(1.0f);
			// The runnable reaches the LivesScene through this button's owner.
			GameGlobals.gameActivity.runOnUiThread(new RewardRunnable(this));
			break;
		case MotionEvent.ACTION_DOWN:
			e(1.03f);
		}
		return false;
	}
}
