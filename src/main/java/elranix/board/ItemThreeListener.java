package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.sprite.TimedScaleSprite;

class ItemThreeListener implements org.andengine.b.b.b.a_2 {
	final GameBoardScene scene;

	ItemThreeListener(final GameBoardScene gameBoardScene) {
		this.scene = gameBoardScene;
	}

	@Override
	public void a(final org.andengine.b.b.b.b pModifier) {
		// Passes 1 to thirdStar.c, then adds a TimedScaleSprite at thirdStar's h() and i() to the
		// hud.
		this.scene.game.hud.thirdStar.c(1);
		final TimedScaleSprite timedSprite = new TimedScaleSprite(
				ResourceManager.getInstance().fruitTile59,
				this.scene.game.hud.thirdStar.h(),
				this.scene.game.hud.thirdStar.i(),
				this.scene.game.hud.firstStar.x(),
				this.scene.game.hud.firstStar.y());
		this.scene.game.hud.b(timedSprite);

	}
}
