package elranix.board;

import elranix.gs.ads.ResourceManager;

/**
 * When fired, clears menuScene.finished and re-registers every menu button, including loginButton.
 */
class TimerFinishHandler implements org.andengine.b.b.c{
	
	final SplashScene screen;
	
	TimerFinishHandler(SplashScene screen)
	{
		this.screen = screen; 
	}

	@Override
	public void c(float pSecondsElapsed) {
		ResourceManager.getInstance().engine.b(this);
		screen.m();
		screen.owner.menuScene.finished = false;
		this.screen.owner.registerButtons();
		
	}
	
}
