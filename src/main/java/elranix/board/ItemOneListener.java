package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.sprite.TimedScaleSprite;

class ItemOneListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	ItemOneListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		// Passes 1 to firstStar.c, then adds a TimedScaleSprite built from firstStar's h(), i(),
		// x() and y() to the hud.
		this.scene.game.hud.firstStar.c(1);
		final TimedScaleSprite timedSprite = new TimedScaleSprite(
				ResourceManager.getInstance().fruitTile59,
				this.scene.game.hud.firstStar.h(),
				this.scene.game.hud.firstStar.i(),
				this.scene.game.hud.firstStar.x(),
				this.scene.game.hud.firstStar.y());
		this.scene.game.hud.b(timedSprite);

	}
}
