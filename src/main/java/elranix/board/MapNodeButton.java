/*
 * Level node button created by MapPathWalker with its position in levelButtons; every touch first
 * stores that index in the scene's selectedLevel and prints it, then calls e with 1.03 on press
 * and 1.0 on release or move.
 */
package elranix.board;

class MapNodeButton extends org.andengine.c.d.a_2 {

	final MapPathWalker walker;
	private final int index;

	MapNodeButton(final MapPathWalker mapPathWalker, final float x,
			final float y, final org.andengine.opengl.c.d.c actionSprite16,
			final org.andengine.opengl.d.e bufferManager2, final int i) {
		super(x, y, actionSprite16, bufferManager2);
		this.walker = mapPathWalker;
		this.index = i;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		this.walker.scene.selectedLevel = this.index;
		System.out.println("hiu in = " + this.walker.scene.selectedLevel);
		switch (pSceneTouchEvent.e()) {

		case 1: // released
			this.e(1.0f);

			break;
		case 0: // pressed
			this.e(1.03f);
			break;
		case 2: // moved
			this.e(1.0f);
			break;

		}
		return false;
	}
}
