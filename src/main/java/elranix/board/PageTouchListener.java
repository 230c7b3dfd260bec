/*
 * Touch handler that steps through help pages. A press plays the button sound. A release moves
 * scene.levelIndex forward, lays out the wrapped text of objectList at that index in helpText,
 * passes itself to scene.controller.b and sets specialEnabled.
 */
package elranix.board;

import android.view.MotionEvent;

import org.andengine.c.e.b_2;
import org.andengine.input.a.a_2;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.TextWrapper;

class PageTouchListener extends org.andengine.c.d.e {

	final BoardScene scene;
	
	PageTouchListener(BoardScene scene, float pX, float pY,
			org.andengine.opengl.c.d.b pBackgroundTextureRegion,
			org.andengine.opengl.d.e pGeneralBufferManager) {
		super(pX, pY, pBackgroundTextureRegion, pGeneralBufferManager);
		this.scene = scene;
	}

	@Override
	public boolean a(a_2 touchEvent, float touchX, float touchY) {
		switch (touchEvent.e()) {
		case MotionEvent.ACTION_DOWN: {
			ResourceManager.getInstance().playButtonSound();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// advance to the next help page and lay out its wrapped lines
			scene.levelIndex++;
			scene.helpLines.clear();
			scene.helpText.n();
			// wrapText gets width 400. objectList must hold an entry at the new levelIndex, and
			// the result must have at least one line, since element 0 is read next.
			scene.helpLines = TextWrapper.wrapText(400, ResourceManager.getInstance().objectList.elementAt(scene.levelIndex), 
						scene.helpText);
			scene.helpText.a(scene.helpLines.elementAt(0));
			
			for (int i=1; i<scene.helpLines.size();i++) {
				b_2 helpText = new b_2(0, i*scene.helpText.y() - 40, ResourceManager.getInstance().fontRequire, scene.helpLines.elementAt(i), ResourceManager.getInstance().bufferManager);
				scene.helpText.b(helpText);
			}
			
			scene.controller.b((org.andengine.c.b.d) this);
			scene.specialEnabled = true;
			// The intro scene is shown only on the release that moves levelIndex to 1.
			if (scene.levelIndex == 1) {
				scene.showIntroScene(scene);
			}
			break;
		}
		}
		return true;
	}
}
