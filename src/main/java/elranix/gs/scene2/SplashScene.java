/*
 * Registers itself with ResourceManager as its Tickable listener and builds the loading sprite in
 * initScene. On the first tick it creates the GameSession whose overlay GameOverRunnable and
 * ToastRunnable later add and remove.
 */
package elranix.gs.scene2;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.Tickable;
import elranix.gs.scene.BaseScene;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.GameSession;

/**
 * Splash scene that centres one sprite and leaves for the menu on the first tick.
 */
public class SplashScene extends BaseScene implements Tickable
{
	private org.andengine.c.d.e sprite;
	private org.andengine.c.a_2 layer;
	private boolean started;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Uses the screen size copied in initScene, so it must run after those fields are set.
	 */
	private void buildSprite()
	{
		sprite=new org.andengine.c.d.e(screenWidth/2-app.loadingTexture.b()/2.0f,screenHeight/2-app.loadingTexture.c()/2.0f,app.loadingTexture,bufferManager);
		layer.b(sprite);
		b(layer);
	}


	@Override
	public void tick()
	{
		// The started flag turns every later tick into a no-op; only initScene resets it.
		if(!started)
		{
			started=true;
			GameActivity.getInstance().gameSession=new GameSession();
			LevelManager.getInstance().showMenu();
		}
	}

	@Override
	public void initScene()
	{
		screenWidth=GameGlobals.screenWidth;
		screenHeight=GameGlobals.screenHeight;
		started=false;
		camera.a(screenWidth/2, screenHeight/2);
		ResourceManager.getInstance().setListener(this);
		a(new org.andengine.c.b.a.a_2(0,0,0));
		layer=new org.andengine.c.a_2();
		buildSprite();
	}

	@Override
	public void refreshScene()
	{
	}
}
