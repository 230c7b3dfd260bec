// Engine stand-in: BaseGameActivity; makes the engine, resources and scene in onCreate and runs the engine while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity {
	private org.andengine.b.a_2 engine;

	public abstract org.andengine.b.c.EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract void onCreateScene(org.andengine.ui.c pOnCreateSceneCallback);

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.engine = new org.andengine.b.a_2(this.onCreateEngineOptions());
		// Resources and scene are built here in onCreate; AndEngine's BaseGameActivity builds them
		// only once its GL surface exists.
		this.onCreateResources();
		this.onCreateScene(new org.andengine.ui.c() {
			@Override
			public void a(org.andengine.c.b.e pScene) {
				BaseGameActivity.this.engine.a(pScene);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.engine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.engine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.engine.onDestroy();
	}

	public org.andengine.b.a_2 getEngine() {
		return this.engine;
	}

	public org.andengine.opengl.c.TextureManager o() {
		return this.engine.getTextureManager();
	}

	public void a(Runnable pRunnable) {
		this.engine.a(pRunnable);
	}
}
