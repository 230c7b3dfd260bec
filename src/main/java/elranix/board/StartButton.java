/*
 * First button of LivesMenuScene. On release it plays the button sound and the play music, calls
 * m() on the owner, removes all three menu buttons from the parent GameScene with b and clears
 * restartRequested. It leaves lives untouched, unlike LifeButton and ExtraLifeButton.
 */
package elranix.board;

import android.view.MotionEvent;

import elranix.gs.ads.ResourceManager;

class StartButton extends org.andengine.c.d.a_2 {
	final LivesMenuScene owner;
	
	StartButton(LivesMenuScene scene, float x, float y,
			org.andengine.opengl.c.d.c trTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(x, y, trTextureRegion, pVertexBufferObjectManager);
		owner = scene;
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case MotionEvent.ACTION_UP:
			e(1.0f);
			ResourceManager.getInstance().playButtonSound();
			ResourceManager.getInstance().playPlayMusic();
			owner.m();
			owner.parent.b((org.andengine.c.b.d) owner.startButton);
	    	owner.parent.b((org.andengine.c.b.d) owner.lifeButton);
	    	owner.parent.b((org.andengine.c.b.d) owner.extraLifeButton);
			owner.parent.restartRequested = false;
			break;
		case MotionEvent.ACTION_DOWN:
			e(1.03f);
		}
		return true;
	}
}
