/*
 * Builds six menu buttons, lays them out and registers them with the ResultScene given to the
 * constructor, while the update hook keeps handing the shared pulse back to the play button.
 * Positions chain: play is centred from the screen size, login sits below play, and rank, store,
 * help and settings follow in a row, each offset from the one before. Login is registered only
 * while GameGlobals.sessionActive is false, a rule registerButtons repeats, and refresh removes it
 * again.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.Refreshable;
import elranix.gs.callback.ValueReceiver;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.ResultScene;

public class MenuScene extends org.andengine.c.a_2 implements Refreshable {

	private org.andengine.c.d.e rankButton;
	private org.andengine.c.d.e storeButton;
	private org.andengine.c.d.e helpButton;
	private org.andengine.c.d.a_2 settingsButton;
	ValueReceiver listener;
	private org.andengine.c.a.p pulse;
	SplashScene splashScene;
	SettingsScene settingsScene;

	public org.andengine.c.d.e playButton;
	public org.andengine.c.d.e loginButton;
	public ResultScene menuScene;
	private int screenWidth;
	private int screenHeight;

	public MenuScene(ResultScene menuScene) {
		this.menuScene = menuScene;

		// Screen size is read once, so buildButtons lays out against the size at construction
		// time.
		screenWidth = GameGlobals.screenWidth;
		screenHeight = GameGlobals.screenHeight;

		buildButtons();
	}

	private void buildButtons() {
		// A single pulse of four n entries is shared, and g hands this same object to playButton
		// again, so it must exist before playButton is built.
		pulse = new org.andengine.c.a.p(new org.andengine.c.a.n(0.15f, 1f, 1.05f,
				1f, 0.93f, 138.0f, 86.0f),
				new org.andengine.c.a.n(0.15f, 1.05f, 1f, 0.93f, 1f, 138.0f,
						86.0f), new org.andengine.c.a.n(0.15f, 1f, 0.95f,
						1f, 1.03f, 138.0f, 86.0f),
				new org.andengine.c.a.n(0.15f, 0.95f, 1f, 1.03f, 1f, 138.0f,
						86.0f));

		// Each later button's position is derived from the one built before it. Creation order
		// must stay play, login, rank, store, help, settings.
		playButton = new InfoButtonListener(
				MenuScene.this,
				(float) (screenWidth / 2 - ResourceManager.getInstance().menuSprite1
						.b() / 2),
				screenHeight / 2 - 60,
				ResourceManager.getInstance().menuSprite1,
				ResourceManager.getInstance().bufferManager);
		playButton.a(pulse);

		// With screenWidth 480 and menuSprite1.b() 200, play's x is 140; login's y is 90 plus
		// playButton.i() and playButton.y(), so 100 and 340 would put it at 530.
		loginButton = new LevelSelectButton(MenuScene.this,
				(float) (GameGlobals.screenWidth / 2 - ResourceManager
						.getInstance().menuSprite0.b() / 2),
				10.0f + 80.0f + (playButton.i() + playButton.y()),
				ResourceManager.getInstance().menuSprite0,
				ResourceManager.getInstance().bufferManager);

		// Rank is the only row button with a fixed x of 102. Store, help and settings each take x
		// as 5 plus the previous button's h() and x(), and reuse its i() as y.
		rankButton = new NewGameButton(MenuScene.this,
				(float) (102.0f),
				10 + (loginButton.i() + loginButton.y()),
				ResourceManager.getInstance().menuSprite4,
				ResourceManager.getInstance().bufferManager);

		storeButton = new StoreLinkButton(MenuScene.this,
				5.0f + (rankButton.h() + rankButton.x()), rankButton.i(),
				ResourceManager.getInstance().menuSprite3,
				ResourceManager.getInstance().bufferManager);

		helpButton = new MapSelectButton(MenuScene.this,
				5.0f + (storeButton.h() + storeButton.x()), storeButton.i(),
				ResourceManager.getInstance().menuSprite10,
				ResourceManager.getInstance().bufferManager);

		settingsButton = new ToggleFriendsButton(MenuScene.this,
				5.0f + (helpButton.h() + helpButton.x()), helpButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		settingsButton.c(16);

		b(playButton);
		b(loginButton);
		
		// loginButton is registered here only when no session is active.
		if (!GameGlobals.sessionActive) {
			loginButton.a(true);
			menuScene.a(loginButton);
		} else
			loginButton.a(false);
		
		b(rankButton);
		b(storeButton);
		b(helpButton);
		b(settingsButton);

		menuScene.a(playButton);
		menuScene.a(rankButton);
		menuScene.a(storeButton);
		menuScene.a(helpButton);
		menuScene.a(settingsButton);
	}

	public void setListener(ValueReceiver listener) {
		this.listener = listener;
	}

	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
		// Whenever pulse.d() is true, pulse.c() is called and the same object goes back to
		// playButton.a, so this repeats on every update where that holds.
		if (pulse.d()) {
			pulse.c();
			playButton.a(pulse);
		}
	}

	public void unregisterButtons() {
		// Removes all six buttons, loginButton included whether or not buildButtons or
		// registerButtons registered it.
		menuScene.b((org.andengine.c.b.d) playButton);
		menuScene.b((org.andengine.c.b.d) loginButton);
		menuScene.b((org.andengine.c.b.d) rankButton);
		menuScene.b((org.andengine.c.b.d) storeButton);
		menuScene.b((org.andengine.c.b.d) helpButton);
		menuScene.b((org.andengine.c.b.d) settingsButton);
	}

	/**
	 * Registers loginButton only when no session is active, as buildButtons does; with a session
	 * it is hidden.
	 */
	public void registerButtons() {
		menuScene.a(playButton);
		if (!GameGlobals.sessionActive)
			menuScene.a(loginButton);
		menuScene.a(rankButton);
		menuScene.a(storeButton);
		menuScene.a(helpButton);
		menuScene.a(settingsButton);
	}

	@Override
	public void refresh() {
		// Only loginButton is touched and GameGlobals.sessionActive is left as it is, so a later
		// registerButtons call registers it again while that flag is still false.
		loginButton.a(false);
		menuScene.b((org.andengine.c.b.d) loginButton);
	}
}
