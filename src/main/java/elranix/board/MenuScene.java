package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.Refreshable;
import elranix.gs.callback.ValueReceiver;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.ResultScene;

/**
 * Menu with a looping pulse on the play button. Its buttons are registered with the ResultScene it
 * is given.
 */
public class MenuScene extends org.andengine.c.a_2 implements Refreshable {

	private org.andengine.c.d.e rankButton;
	private org.andengine.c.d.e shareButton;
	private org.andengine.c.d.e helpButton;
	private org.andengine.c.d.a_2 backButton;
	ValueReceiver listener;
	private org.andengine.c.a.p pulse;
	SplashScene splashScene;
	SettingsScene settingsScene;

	public org.andengine.c.d.e playButton;
	public org.andengine.c.d.e toggleButton;
	public ResultScene menuScene;
	private int screenWidth;
	private int screenHeight;

	public MenuScene(ResultScene menuScene) {
		this.menuScene = menuScene;

		screenWidth = GameGlobals.screenWidth;
		screenHeight = GameGlobals.screenHeight;

		buildButtons();
	}

	private void buildButtons() {
		// Four 0.15 s steps, 0.6 s per cycle. Every step passes the same 138 and 86.
		pulse = new org.andengine.c.a.p(new org.andengine.c.a.n(0.15f, 1f, 1.05f,
				1f, 0.93f, 138.0f, 86.0f),
				new org.andengine.c.a.n(0.15f, 1.05f, 1f, 0.93f, 1f, 138.0f,
						86.0f), new org.andengine.c.a.n(0.15f, 1f, 0.95f,
						1f, 1.03f, 138.0f, 86.0f),
				new org.andengine.c.a.n(0.15f, 0.95f, 1f, 1.03f, 1f, 138.0f,
						86.0f));

		// Each later button's position is derived from the one built before it. Creation order
		// must stay play, toggle, rank, share, help, back.
		playButton = new InfoButtonListener(
				MenuScene.this,
				(float) (screenWidth / 2 - ResourceManager.getInstance().menuSprite1
						.b() / 2),
				screenHeight / 2 - 60,
				ResourceManager.getInstance().menuSprite1,
				ResourceManager.getInstance().bufferManager);
		playButton.a(pulse);

		// Placed 90 units (10 + 80) past playButton.i() + playButton.y().
		toggleButton = new LevelSelectButton(MenuScene.this,
				(float) (GameGlobals.screenWidth / 2 - ResourceManager
						.getInstance().menuSprite0.b() / 2),
				10.0f + 80.0f + (playButton.i() + playButton.y()),
				ResourceManager.getInstance().menuSprite0,
				ResourceManager.getInstance().bufferManager);

		rankButton = new NewGameButton(MenuScene.this,
				(float) (102.0f),
				10 + (toggleButton.i() + toggleButton.y()),
				ResourceManager.getInstance().menuSprite4,
				ResourceManager.getInstance().bufferManager);

		// Each button in this row sits 5 units past the previous one's h() + x().
		shareButton = new StoreLinkButton(MenuScene.this,
				5.0f + (rankButton.h() + rankButton.x()), rankButton.i(),
				ResourceManager.getInstance().menuSprite3,
				ResourceManager.getInstance().bufferManager);

		helpButton = new MapSelectButton(MenuScene.this,
				5.0f + (shareButton.h() + shareButton.x()), shareButton.i(),
				ResourceManager.getInstance().menuSprite10,
				ResourceManager.getInstance().bufferManager);

		backButton = new ToggleFriendsButton(MenuScene.this,
				5.0f + (helpButton.h() + helpButton.x()), helpButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		backButton.c(16);

		b(playButton);
		b(toggleButton);
		
		// toggleButton is registered here only when no session is active.
		if (!GameGlobals.sessionActive) {
			toggleButton.a(true);
			menuScene.a(toggleButton);
		} else
			toggleButton.a(false);
		
		b(rankButton);
		b(shareButton);
		b(helpButton);
		b(backButton);

		menuScene.a(playButton);
		menuScene.a(rankButton);
		menuScene.a(shareButton);
		menuScene.a(helpButton);
		menuScene.a(backButton);
	}

	public void setListener(ValueReceiver listener) {
		this.listener = listener;
	}

	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
		// Restarts the pulse each time it finishes, so it loops for as long as the scene updates.
		if (pulse.d()) {
			pulse.c();
			playButton.a(pulse);
		}
	}

	public void unregisterButtons() {
		menuScene.b((org.andengine.c.b.d) playButton);
		menuScene.b((org.andengine.c.b.d) toggleButton);
		menuScene.b((org.andengine.c.b.d) rankButton);
		menuScene.b((org.andengine.c.b.d) shareButton);
		menuScene.b((org.andengine.c.b.d) helpButton);
		menuScene.b((org.andengine.c.b.d) backButton);
	}

	/**
	 * Registers toggleButton only when no session is active, as buildButtons does; with a session
	 * it is hidden.
	 */
	public void registerButtons() {
		menuScene.a(playButton);
		if (!GameGlobals.sessionActive)
			menuScene.a(toggleButton);
		menuScene.a(rankButton);
		menuScene.a(shareButton);
		menuScene.a(helpButton);
		menuScene.a(backButton);
	}

	@Override
	public void refresh() {
		toggleButton.a(false);
		menuScene.b((org.andengine.c.b.d) toggleButton);
	}
}
