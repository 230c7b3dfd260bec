/*
 * Created by PathSprite. Each c call checks yInterpolator.d() and, when it is true, sets
 * level.checkPending and calls the sprite's finish.
 */
package elranix.sprite;

import elranix.board.GameBoardScene;

class PathSpriteUpdater implements org.andengine.b.b.c {
	final PathSprite a;
	private final GameBoardScene level;

	PathSpriteUpdater(PathSprite r1, GameBoardScene level) {
		super();
		this.a = r1;
		this.level = level;
	}

	@Override
	public void c(float pSecondsElapsed) {
		if(a.yInterpolator.d()) {
			level.checkPending = true;
			a.finish();
		}
	}

}
