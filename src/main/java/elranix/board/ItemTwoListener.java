package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.sprite.TimedScaleSprite;

class ItemTwoListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	ItemTwoListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		// Passes 1 to secondStar.c, then adds a TimedScaleSprite at secondStar's h() and i() to
		// the hud.
		this.scene.game.hud.secondStar.c(1);
		final TimedScaleSprite timedSprite = new TimedScaleSprite(
				ResourceManager.getInstance().fruitTile59,
				this.scene.game.hud.secondStar.h(),
				this.scene.game.hud.secondStar.i(),
				this.scene.game.hud.firstStar.x(),
				this.scene.game.hud.firstStar.y());
		this.scene.game.hud.b(timedSprite);

	}
}
