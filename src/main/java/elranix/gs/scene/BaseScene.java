package elranix.gs.scene;

import android.app.Activity;

import elranix.gs.ads.ResourceManager;

public abstract class BaseScene extends org.andengine.c.b.e {
	public ResourceManager app;
	public org.andengine.b.a_2 engine;
	public org.andengine.b.a.c camera;
	public Activity activity;
	public org.andengine.opengl.d.e bufferManager;
	/** A popup (the lives panel) is shown over this scene. */
	public boolean popupVisible;
	/** Asks the shown popup to close. */
	public boolean closeRequested;
	public BaseScene() {
		this.app = ResourceManager.getInstance();
		this.engine = app.engine;
		this.activity = app.activity;
		this.bufferManager = app.bufferManager;
		this.camera = app.camera;
		// Subclass fields are still at their defaults while initScene runs, because it is called
		// from this constructor.
		this.initScene();
	}
	
	
	// ===========================================================
	// Methods
	// ===========================================================

	public abstract void initScene();
	public abstract void refreshScene();

	/**
	 * The engine's per-frame update reaches subclasses as onUpdate.
	 */
	@Override
	protected void g(float pSecondsElapsed) {
		onUpdate(pSecondsElapsed);
	}

	protected void onUpdate(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
	}

	/**
	 * The engine's scene touch reaches subclasses as onTouch.
	 */
	@Override
	public boolean onSceneTouchEvent(org.andengine.input.a.a_2 pSceneTouchEvent) {
		return onTouch(pSceneTouchEvent);
	}

	public boolean onTouch(org.andengine.input.a.a_2 pSceneTouchEvent) {
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	

	

}
