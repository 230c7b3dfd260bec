/*
 * Posted to the UI thread by SaveSlotScene.onResults; starts a FriendPhotoTask with the result
 * Vector and the scene's slotFrames, titleLabels, valueLabels, panel and thumbnails.
 */
package elranix.board;

import java.util.Vector;

import elranix.gs.tasks.FriendPhotoTask;

class SaveSlotLoader implements Runnable {
		private final Vector slots;
		final SaveSlotScene scene;

		SaveSlotLoader(SaveSlotScene scene, Vector slots) {
			this.scene = scene;
			this.slots = slots;
		}

		public void run() {
			new FriendPhotoTask(scene, slots, scene.slotFrames, scene.titleLabels, scene.valueLabels, scene.panel, scene.thumbnails).execute(new Integer[0]);
		}
	}
