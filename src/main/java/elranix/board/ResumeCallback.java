/*
 * On each call it checks endMod.d(); once that is true, it clears the game's popupVisible,
 * refreshes lives and calls registerActionButton on resumeScene.
 */
package elranix.board;

class ResumeCallback implements org.andengine.b.b.c {
	final LivesScene owner;
	
	ResumeCallback(LivesScene scene) {
		owner = scene;
	}
		
	@Override
	public void c(float pSecondsElapsed) {		
		if (owner.endMod.d()) {
			owner.resumeScene.game.popupVisible = false;
			owner.scheduleLivesRefresh();
			owner.resumeScene.registerActionButton();
		}
	}
}
