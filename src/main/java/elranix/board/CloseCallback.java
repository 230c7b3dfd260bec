package elranix.board;

class CloseCallback implements org.andengine.b.b.c {
	final CloseButton owner;
	
	CloseCallback(CloseButton button) {
		owner = button;
	}

	@Override
	public void c(float pSecondsElapsed) {		
		// Acts only once endMod.d() is true. mapLayer must be non-null here.
		if (owner.owner.endMod.d()) {
			owner.owner.mapLayer.mapScene.popupVisible = false;
			owner.owner.scheduleLivesRefresh();
			owner.owner.mapLayer.attachToScene();
		}
	}
}
