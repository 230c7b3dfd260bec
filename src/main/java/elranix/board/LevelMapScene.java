package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import org.andengine.c.d.a_2;
import org.andengine.c.d.e;
import org.andengine.c.e.b_2;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;

public class LevelMapScene extends org.andengine.c.a_2 {

	public a_2 worldButton;

	GameScene host;

	public b_2 levelLabel;

	public b_2 levelNumberText;
	private e frameLayer;
	private e bgLayer;
	private e levelMarker;
	public a_2 prevArrow;
	public a_2 pageCounter;
	public a_2 nextArrow;
	public a_2 bonusButton;
	public a_2 shopButton;
	public a_2 settingsButton;
	public a_2 helpButton;

	/**
	 * Constructor wiring the controls.
	 */
	public LevelMapScene(final GameScene gameScene) {
		this.host = gameScene;
		this.initLayout();
	}

	private void initLayout() {

		// Posted to the UI thread, so it may run before or after the rest of this layout.
		GameActivity.getInstance().runOnUiThread(new RefreshHudRunnable(this));
		this.bgLayer = new e(0, 0,
				ResourceManager.getInstance().actionSprite14,
				ResourceManager.getInstance().bufferManager);
		this.bgLayer.h(GameGlobals.screenWidth);
		this.bgLayer.i(GameGlobals.screenHeight);

		this.frameLayer = new e(
				GameGlobals.screenWidth / 2
				- ResourceManager.getInstance().actionSprite25.b() / 2,
				GameGlobals.screenHeight / 2
				- ResourceManager.getInstance().actionSprite25.c()
				/ 2,
				ResourceManager.getInstance().actionSprite25,
				ResourceManager.getInstance().bufferManager);
		// Sits 30 past frameLayer.h() and 35 past three quarters of frameLayer.y() added to its
		// i(). With y() 200 that is i() + 185.
		this.worldButton = new ContinueButton(this, 30 + this.frameLayer.h(),
				35 + (this.frameLayer.i() + this.frameLayer.y() * 3 / 4),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);

		this.worldButton.c(4);

		// Buttons are chained on one row. Each takes the previous h() + x() + 10, so h() 100 and
		// x() 80 put the next at 190, and it shares the previous i().
		this.bonusButton = new NextLevelButton(this, this.worldButton.h()
				+ this.worldButton.x() + 10, this.worldButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		this.bonusButton.c(9);

		this.shopButton = new NextMapButton(this, this.bonusButton.h()
				+ this.bonusButton.x() + 10, this.bonusButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);

		this.shopButton.c(2);

		this.settingsButton = new StartNewGameButton(
				this,
				this.shopButton.h() + this.shopButton.x() + 10,
				this.shopButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		this.settingsButton.c(8);

		this.helpButton = new ShareButton(this, 14 + this.settingsButton.h(),
				467.25f,
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		// Scales both to two thirds, so x() 90 and y() 60 become 60 and 40.
		this.helpButton.h(this.helpButton.x() * 2 / 3);
		this.helpButton.i(this.helpButton.y() * 2 / 3);
		this.helpButton.c(17);

		this.levelMarker = new e(0, 115,
				ResourceManager.getInstance().levelBackground,
				ResourceManager.getInstance().bufferManager);
		this.levelNumberText = new b_2(this.levelMarker.x() + 5, -10,
				ResourceManager.getInstance().fontLevel,

				Integer.toString(ResourceManager.getInstance().currentMapIndex + 1),
				ResourceManager.getInstance().bufferManager);

		this.levelMarker.b(this.levelNumberText);
		// Uses half of frameLayer.x(), minus half the marker's x() and half the number text's x().
		// With 400, 100 and 20 that gives 200 - 50 - 10 = 140.
		this.levelMarker.a(this.frameLayer.x() / 2 - this.levelMarker.x() / 2
				- this.levelNumberText.x() / 2);
		this.frameLayer.b(this.levelMarker);

		this.levelLabel = new b_2(0,
				this.settingsButton.i() - 73,
				ResourceManager.getInstance().fontWinScore,
				"" + this.host.score, 20, ResourceManager.getInstance().bufferManager);

		this.levelLabel.a(GameGlobals.screenWidth / 2
				- this.levelLabel.x()
				/ 2);

		// Starts 1.5 times actionTile1.b() left of the screen centre. The next two follow at 5
		// apart, and pageCounter's i() is 10 less.
		this.prevArrow = new a_2((GameGlobals.screenWidth / 2)
				- (ResourceManager.getInstance().actionTile1.b() * 3 / 2),
				GameGlobals.screenHeight / 2
				- ResourceManager.getInstance().actionTile1.c() + 60,
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);

		this.pageCounter = new a_2(this.prevArrow.h()
				+ this.prevArrow.x() + 5, this.prevArrow.i() - 10,
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);
		this.nextArrow = new a_2(this.pageCounter.h()
				+ this.pageCounter.x() + 5, this.prevArrow.i(),
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);
		this.prevArrow.e(0.8f);
		this.nextArrow.e(0.8f);

		// shift the panel up when the session is active and the network is available
		if (GameGlobals.sessionActive
				&& GameGlobals.isNetworkAvailable(GameActivity.getInstance())) {
			this.frameLayer.b(this.frameLayer.i() - 80);
			this.prevArrow
			.b(this.prevArrow.i() - 80);
			this.pageCounter
			.b(this.pageCounter.i() - 80);
			this.nextArrow
			.b(this.nextArrow.i() - 80);
			this.levelLabel
			.b(this.levelLabel.i() - 80);
			this.worldButton
			.        b(this.worldButton.i() - 80);
			// These copy worldButton.i() instead of subtracting 80 themselves, so they stay on its
			// row. helpButton ends 90 less than settingsButton.i().
			this.bonusButton.b(this.worldButton
					.i());
			this.shopButton.b(this.worldButton
					.i());
			this.settingsButton.b(this.worldButton.i());
			this.helpButton.b(this.settingsButton.i() - 90);

			// mapCount is set only in this branch and is otherwise left as it was.
			ResourceManager.getInstance().mapCount = 1;
		}
		// Attached only after every position, including the shift, is final.
		this.b(this.bgLayer);
		this.b(this.frameLayer);

		this.b(this.worldButton);
		this.b(this.bonusButton);
		this.b(this.shopButton);
		this.b(this.settingsButton);

		this.b(this.helpButton);

		this.b(this.levelLabel);
		this.b(this.prevArrow);
		this.b(this.pageCounter);
		this.b(this.nextArrow);

	}

}
