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
		// Passes 1 to nextArrow.c, then adds a TimedScaleSprite at nextArrow's h() and i() to the
		// hud.
		this.scene.game.hud.nextArrow.c(1);
		final TimedScaleSprite timedSprite = new TimedScaleSprite(
				ResourceManager.getInstance().fruitTile59,
				this.scene.game.hud.nextArrow.h(),
				this.scene.game.hud.nextArrow.i(),
				this.scene.game.hud.prevArrow.x(),
				this.scene.game.hud.prevArrow.y());
		this.scene.game.hud.b(timedSprite);

	}
}
