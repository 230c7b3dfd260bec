package elranix.board;

import org.andengine.c.a.k;
import org.andengine.c.e.b_2;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;

/**
 * Steps the camera until remaining is used up, then adds one level node per gap of more than 100 ms, then
 * sends the selector to the current map's node.
 */
class MapPathWalker implements org.andengine.b.b.c {
	final LevelScene2 scene;
	float remaining;
	int nextIndex;

	MapPathWalker(final LevelScene2 levelScene2) {
		this.scene = levelScene2;

		// Integer division moves this in steps of ten maps. With screenHeight 800 and map index
		// 23, remaining is 400 * 2 - k(), so 800 - k().
		this.remaining = -(-GameGlobals.screenHeight / 2
				* (ResourceManager.getInstance().currentMapIndex / 10) + this.scene
				.mapScene.camera.k());
		// Set one below because it is incremented before use, so the first node added is levelData
		// entry currentMapIndex.
		this.nextIndex = ResourceManager.getInstance().currentMapIndex - 1;
	}

	@Override
	public void c(final float elapsed) {

		if (this.remaining > 0) {

			// Each tick takes 2 from remaining and passes k() - 2, so a remaining of 800 lasts
			// 400 ticks.
			this.remaining -= 2;
			this.scene.mapScene.camera.a(this.scene.mapScene.camera.j(),
					this.scene.mapScene.camera.k() - 2);
		} else {
			this.scene.startTime = System.currentTimeMillis();
			if ((this.scene.startTime - this.scene.lastTime > 100)
					&& (this.nextIndex < this.scene.levelData.size() - 1)) {
				this.scene.lastTime = this.scene.startTime;
				this.nextIndex++;
				final int nextSafeIndex = this.scene.levelButtons.size();
				// Entries are "x,y" integers, offset by half of actionSprite16.b() and .c(). A
				// non-integer part throws NumberFormatException.
				this.scene.levelButtons.addElement(new MapNodeButton(this,
						Integer.parseInt(this.scene.levelData.elementAt(
								this.nextIndex).split(",")[0])
								- ResourceManager.getInstance().actionSprite16
										.b()
								/ 2.0f,
						Integer.parseInt(this.scene.levelData.elementAt(
								this.nextIndex).split(",")[1])
								- ResourceManager.getInstance().actionSprite16
										.c()
								/ 2.0f,
						ResourceManager.getInstance().actionSprite16,
						ResourceManager.getInstance().bufferManager,
						nextSafeIndex));

				// Labels are looked up by the button count, so levelLabels and levelButtons must
				// stay the same length. formatLevelNumber gets the new count.
				this.scene.levelLabels.addElement(new b_2(
						0,
						this.scene.levelButtons.elementAt(
								this.scene.levelButtons.size() - 1).i()
								+ this.scene.levelButtons.elementAt(
										this.scene.levelButtons.size() - 1)
										.y() / 2 - 62,
						ResourceManager.getInstance().fontManChoi,

						this.scene.formatLevelNumber(
								this.scene.levelButtons.size()),
						ResourceManager.getInstance().bufferManager));

				// center the new label over the new button
				this.scene.levelLabels.elementAt(
						this.scene.levelButtons.size() - 1)
						.a(this.scene.levelButtons.elementAt(
								this.scene.levelButtons.size() - 1)
								.h()
								+ this.scene.levelButtons
										.elementAt(
												this.scene.levelButtons.size() - 1)
										.x()
								/ 2
								- this.scene.levelLabels.elementAt(
										this.scene.levelButtons
												.size() - 1).x()
								/ 2 - 3);
				this.scene.b(this.scene.levelButtons
						.elementAt(this.scene.levelButtons.size() - 1));
				this.scene.b(this.scene.levelLabels
						.elementAt(this.scene.levelLabels.size() - 1));
			} else if (this.nextIndex >= this.scene.levelData.size() - 1) {
				this.scene.selector.b(this);
				// levelButtons must already hold index currentMapIndex.
				final k path = new k(
						2.2f,
						this.scene.selector.h(),
						this.scene.levelButtons.elementAt(
								ResourceManager.getInstance().currentMapIndex)
								.h()
								+ this.scene.levelButtons.elementAt(
										ResourceManager.getInstance().currentMapIndex)
										.x()
								/ 2
								- this.scene.selector.x() / 2,
						this.scene.selector.i(),
						this.scene.levelButtons.elementAt(
								ResourceManager.getInstance().currentMapIndex)
								.i()
								+ 10 - this.scene.selector.y());

				this.scene.selector.a(path);
				this.scene.selector.a(new MapArrivalUpdater(this, path));

			}

		}

	}
}
