/*
 * Map-path counterpart of ResumeCallback: once endMod.d() is true, it clears popupVisible,
 * refreshes lives and reattaches mapLayer through attachToScene.
 */
package elranix.board;

class StartGameCallback implements org.andengine.b.b.c {
	final LivesScene owner;
	
	StartGameCallback(LivesScene scene) {
		owner = scene;
	}
		
	@Override
	public void c(float pSecondsElapsed) {		
		if (owner.endMod.d()) {
			owner.mapLayer.mapScene.popupVisible = false;
			owner.scheduleLivesRefresh();
			owner.mapLayer.attachToScene();
		}
	}
}
