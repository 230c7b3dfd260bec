/*
 * On release, picks up to ten distinct friends at random from GameActivity's friends list and
 * passes their names to askFriendsForLives. With no active session, or a null or empty list, it
 * shows a login toast and returns early. The pick state lives in fields of the owning LivesScene
 * and is rebuilt on each press.
 */
package elranix.board;

import android.view.MotionEvent;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.model.Friend;
import elranix.gs.scene.GameGlobals;

class FriendsButton extends org.andengine.c.d.a_2 {
	final LivesScene owner;
	
	FriendsButton(LivesScene scene, float x, float y, org.andengine.opengl.c.d.c trTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(x, y, trTextureRegion, pVertexBufferObjectManager);
		owner = scene;
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {	
		case MotionEvent.ACTION_UP:
			e(1.0f);
			if (!GameGlobals.sessionActive || GameActivity.getInstance().friends == null || GameActivity.getInstance().friends.size() <= 0) {
				GameActivity.getInstance().showToast("Please login!");
				return false;
			}
			// The name count is the smaller of the list size and 10: 4 friends give 4 names, 25
			// give 10.
			if (GameActivity.getInstance().friends.size() >= 10) {
				owner.friendNames = new String[10];
			} else {
				owner.friendNames = new String[GameActivity.getInstance().friends.size()];
			}
				
			// pickedIndexes has one entry per name and starts with none picked.
			owner.pickedIndexes = new int[owner.friendNames.length];
			java.util.Arrays.fill(owner.pickedIndexes, -1);
			// pick a random friend for each slot
			for (int i = 0; i < owner.friendNames.length; i++) {
				owner.friendPending = true;
				owner.pickedIndex = 0;
				// Draws indexes in the range 0 to size-1 until the inner loop clears
				// friendPending: an index no earlier slot holds goes into slot i.
				while (owner.friendPending) {
					owner.pickedIndex = GameGlobals.randomInRange(0, (GameActivity.getInstance().friends.size() - 1), GameActivity.getInstance().random);
					for (int j = 0; j < owner.pickedIndexes.length; j++) {
						// If an earlier slot holds the same index, the loop breaks with
						// friendPending still true and a new index is drawn; with 3 friends, if
						// slot 0 holds 2 and slot 1 draws 2, it redraws until it gets 0 or 1,
						// which is stored at j = 1.
						if (owner.pickedIndexes[j] == owner.pickedIndex) 
							break;
						if (j < i)
							continue;
						owner.pickedIndexes[j] = owner.pickedIndex;
						owner.friendPending = false;
						break;
					}
				}
				owner.friendNames[i] = ((Friend)GameActivity.getInstance().friends.elementAt(owner.pickedIndex)).getName();
			}
			
			GameActivity.getInstance().askFriendsForLives(owner.friendNames);
			break;
		case MotionEvent.ACTION_DOWN:
			e(1.03f);
		}
		return false;
	}
}
