/*
 * Handles release of the third LivesMenuScene button: resets e to 1.0, plays the button sound,
 * calls m() on the owner and spends one life if any remain. It then removes all three menu buttons
 * from the parent GameScene with b and sets pendingOver. ACTION_DOWN only calls e with 1.03.
 */
package elranix.board;

import android.view.MotionEvent;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.PreferenceKeys;

class ExtraLifeButton extends org.andengine.c.d.a_2 {
	final LivesMenuScene owner;
	
	ExtraLifeButton(LivesMenuScene scene, float x, float y,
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
			owner.m();
			
			// Solve lives
			if (GameGlobals.lives > 0) {
				GameGlobals.lives--;				
				GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey, GameGlobals.lives);
			    GameGlobals.preferencesEditor.commit();
			    // The count is saved before scheduleLifeRegen runs, and that call returns at once
			    // unless minutesToNextLife is 0.
			    owner.scheduleLifeRegen();
			}
        	
			owner.parent.b((org.andengine.c.b.d) owner.startButton);
	    	owner.parent.b((org.andengine.c.b.d) owner.lifeButton);
	    	owner.parent.b((org.andengine.c.b.d) owner.extraLifeButton);
			// Set even when a life was spent, unlike LifeButton, which sets pendingRebuild in that
			// case.
			owner.parent.pendingOver = true;
			break;
		case MotionEvent.ACTION_DOWN:
			e(1.03f);
		}
		return true;
	}
}
