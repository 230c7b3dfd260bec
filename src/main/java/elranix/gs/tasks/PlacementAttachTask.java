/*
 * Holds a scene and an avatar until it is run, then passes the avatar to the scene's b in one
 * call.
 */
package elranix.gs.tasks;

import org.andengine.c.c_2;

/**
 * Posted by PlacementTask to the update thread, so the avatar joins the map between frames.
 */
class PlacementAttachTask implements Runnable {
	final org.andengine.c.a_2 scene;
	final c_2 avatar;

	PlacementAttachTask(org.andengine.c.a_2 scene, c_2 avatar) {
		this.scene = scene;
		this.avatar = avatar;
	}

	@Override
	public void run() {
		scene.b(avatar);
	}
}
