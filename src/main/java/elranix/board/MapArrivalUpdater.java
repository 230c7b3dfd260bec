/*
 * Tick callback for the map selector: until path k's d() is true it does nothing; then it unpauses
 * the selector, passes itself to selector.b and calls c(1) on the current map's level button. A
 * questionList entry keyed currentMapIndex + 1 opens a HelpDialog on the loading scene; without
 * one the level starts at once.
 */
package elranix.board;

import org.andengine.c.a.k;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;

class MapArrivalUpdater implements org.andengine.b.b.c {
	final MapPathWalker walker;
	private final k path;

	MapArrivalUpdater(final MapPathWalker pathWalker, final k Path) {
		this.walker = pathWalker;
		this.path = Path;
	}

	@Override
	public void c(final float elapsed) {

		final boolean finished = this.path.d();
		if (!finished)
			return;
		{
			this.walker.scene.selector.setPaused(false);
			this.walker.scene.selector.b(this);

			this.walker.scene.levelButtons.elementAt(
					ResourceManager.getInstance().currentMapIndex).c(1);
			boolean helpNotFound = false;
			int helpIndex = 0;
			{
				helpNotFound = true;
				for (int i = 0; i < ResourceManager.getInstance().questionList
						.size(); i++) {
					// The key is the text before the first "="; index 4 matches an entry starting
					// "5=", and a key that is not an integer throws NumberFormatException.
					if (ResourceManager.getInstance().currentMapIndex + 1 == Integer
							.parseInt(ResourceManager.getInstance().questionList
									.elementAt(i).split("=")[0])) {
						helpIndex = i;
						helpNotFound = false;
						break;
					}

				}
			}
			if (helpNotFound == false) {
				{
					this.walker.scene.selector.setPaused(false);
					this.walker.scene.helpDialog = new HelpDialog(
							this.walker.scene.mapScene, helpIndex);

					this.walker.scene.detachFromScene();
					LevelManager.getInstance().loadingScene
							.b(this.walker.scene.helpDialog);
				}
			} else {
				this.walker.scene
						.startLevel(ResourceManager.getInstance().currentMapIndex);

			}

		}
	}
}
