/*
 * Tick callback holding a LevelScene2 and a path k that returns at once until k.d() is true. It
 * then unpauses the selector, passes itself to selector.b, calls c(1) on the current map's level
 * button, and either opens a HelpDialog for the matching questionList entry or calls startLevel
 * with currentMapIndex.
 */
package elranix.board;

import org.andengine.c.a.k;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

class MapMoveUpdater implements org.andengine.b.b.c {

	final LevelScene2 scene;

	MapMoveUpdater(final LevelScene2 levelScene, final k Path) {
		this.scene = levelScene;
		this.path = Path;
	}

	/**
	 * Declared after the constructor but final, so the constructor must set it.
	 */
	private final k path;

	@Override
	public void c(final float elapsed) {
		final boolean finished = this.path.d();
		if (!finished)
			return;
		{
			this.scene.selector.setPaused(false);
			this.scene.selector.b(this);

			this.scene.levelButtons.elementAt(
					ResourceManager.getInstance().currentMapIndex).c(1);
			boolean helpNotFound = false;
			int helpIndex = 0;
			{
				helpNotFound = true;
				for (int i = 0; i < ResourceManager.getInstance().questionList
						.size(); i++) {
					if (ResourceManager.getInstance().currentMapIndex + 1 == Integer
							.parseInt(ResourceManager.getInstance().questionList
									.elementAt(i).split("=")[0])) {
						helpIndex = i;
						helpNotFound = false;
						break;
					}

				}
			}
			// helpNotFound is set true before the loop, so an empty questionList goes straight to
			// startLevel.
			if (helpNotFound == false) {
				{
					this.scene.selector.setPaused(false);
					this.scene.helpDialog = new HelpDialog(this.scene.mapScene,
							helpIndex);

					this.scene.detachFromScene();
					LevelManager.getInstance().loadingScene.b(
							this.scene.helpDialog);
				}
			} else {
				this.scene.startLevel(ResourceManager
						.getInstance().currentMapIndex);

			}

		}
	}
}
