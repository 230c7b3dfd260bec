/*
 * Dialog scene over a GameScene host, laid out once in its constructor: a background given the
 * screen width and height, a centred frame with a level marker carrying the map number text, a row
 * of four buttons, a smaller share button, the host's score and three star sprites. The button
 * classes hold this scene and read its public fields to reach host and the other buttons. With an
 * active session and an available network the layout moves up 80 before anything is added.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import org.andengine.c.d.a_2;
import org.andengine.c.d.e;
import org.andengine.c.e.b_2;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;

public class LevelMapScene extends org.andengine.c.a_2 {

	/**
	 * Public so the button classes can pass it to host.b after a release.
	 */
	public a_2 continueButton;

	/**
	 * Package-level so the buttons can raise its pending flags; its score fills scoreText.
	 */
	GameScene host;

	public b_2 scoreText;

	public b_2 levelNumberText;
	private e frameLayer;
	private e bgLayer;
	private e levelMarker;
	public a_2 firstStar;
	public a_2 secondStar;
	public a_2 thirdStar;
	public a_2 nextLevelButton;
	public a_2 nextMapButton;
	public a_2 sendScoreButton;
	public a_2 shareButton;

	/**
	 * Constructor wiring the controls.
	 */
	public LevelMapScene(final GameScene gameScene) {
		this.host = gameScene;
		this.initLayout();
	}

	private void initLayout() {

		// RefreshHudRunnable only calls adsManager.show, and it is handed to the activity's
		// runOnUiThread.
		GameActivity.getInstance().runOnUiThread(new RefreshHudRunnable(this));
		this.bgLayer = new e(0, 0,
				ResourceManager.getInstance().actionSprite14,
				ResourceManager.getInstance().bufferManager);
		this.bgLayer.h(GameGlobals.screenWidth);
		this.bgLayer.i(GameGlobals.screenHeight);

		// Centred by taking half of actionSprite25's b() and c() off the screen centre; an 800x480
		// screen and a 400x300 sprite give (200, 90).
		this.frameLayer = new e(
				GameGlobals.screenWidth / 2
				- ResourceManager.getInstance().actionSprite25.b() / 2,
				GameGlobals.screenHeight / 2
				- ResourceManager.getInstance().actionSprite25.c()
				/ 2,
				ResourceManager.getInstance().actionSprite25,
				ResourceManager.getInstance().bufferManager);
		// x is 30 past frameLayer.h(); y is 35 below the frame's i() plus three quarters of its
		// y(), so i 90 and y 300 give 350.
		this.continueButton = new ContinueButton(this, 30 + this.frameLayer.h(),
				35 + (this.frameLayer.i() + this.frameLayer.y() * 3 / 4),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);

		this.continueButton.c(4);

		// Each later row button starts 10 past the previous one's h() plus x() and copies its i();
		// h 230 and x 100 put nextLevelButton at 340.
		this.nextLevelButton = new NextLevelButton(this, this.continueButton.h()
				+ this.continueButton.x() + 10, this.continueButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		this.nextLevelButton.c(9);

		this.nextMapButton = new NextMapButton(this, this.nextLevelButton.h()
				+ this.nextLevelButton.x() + 10, this.nextLevelButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);

		this.nextMapButton.c(2);

		this.sendScoreButton = new StartNewGameButton(
				this,
				this.nextMapButton.h() + this.nextMapButton.x() + 10,
				this.nextMapButton.i(),
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		this.sendScoreButton.c(8);

		// y is fixed at 467.25; its x() and y() are then cut to two thirds, so 90 becomes 60.
		this.shareButton = new ShareButton(this, 14 + this.sendScoreButton.h(),
				467.25f,
				ResourceManager.getInstance().actionTile6,
				ResourceManager.getInstance().bufferManager);
		this.shareButton.h(this.shareButton.x() * 2 / 3);
		this.shareButton.i(this.shareButton.y() * 2 / 3);
		this.shareButton.c(17);

		this.levelMarker = new e(0, 115,
				ResourceManager.getInstance().levelBackground,
				ResourceManager.getInstance().bufferManager);
		// Shows currentMapIndex + 1, so index 0 displays 1.
		this.levelNumberText = new b_2(this.levelMarker.x() + 5, -10,
				ResourceManager.getInstance().fontLevel,

				Integer.toString(ResourceManager.getInstance().currentMapIndex + 1),
				ResourceManager.getInstance().bufferManager);

		this.levelMarker.b(this.levelNumberText);
		// Half the frame's x() less half the marker's and half the text's x(): 400, 100 and 40
		// give 200 - 50 - 20 = 130.
		this.levelMarker.a(this.frameLayer.x() / 2 - this.levelMarker.x() / 2
				- this.levelNumberText.x() / 2);
		this.frameLayer.b(this.levelMarker);

		// Starts 73 above sendScoreButton.i(); a() is then given the screen centre minus half its
		// own x(), so 800 wide and x() 120 give 400 - 60 = 340.
		this.scoreText = new b_2(0,
				this.sendScoreButton.i() - 73,
				ResourceManager.getInstance().fontWinScore,
				"" + this.host.score, 20, ResourceManager.getInstance().bufferManager);

		this.scoreText.a(GameGlobals.screenWidth / 2
				- this.scoreText.x()
				/ 2);

		// Starts 1.5 times actionTile1.b() left of the screen centre. The next two follow at 5
		// apart, and secondStar's i() is 10 less.
		this.firstStar = new a_2((GameGlobals.screenWidth / 2)
				- (ResourceManager.getInstance().actionTile1.b() * 3 / 2),
				GameGlobals.screenHeight / 2
				- ResourceManager.getInstance().actionTile1.c() + 60,
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);

		this.secondStar = new a_2(this.firstStar.h()
				+ this.firstStar.x() + 5, this.firstStar.i() - 10,
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);
		this.thirdStar = new a_2(this.secondStar.h()
				+ this.secondStar.x() + 5, this.firstStar.i(),
				ResourceManager.getInstance().actionTile1,
				ResourceManager.getInstance().bufferManager);
		// secondStar is not passed to e.
		this.firstStar.e(0.8f);
		this.thirdStar.e(0.8f);

		// shift the panel up when the session is active and the network is available
		if (GameGlobals.sessionActive
				&& GameGlobals.isNetworkAvailable(GameActivity.getInstance())) {
			// Each piece here is moved to its i() minus 80, so 350 becomes 270.
			this.frameLayer.b(this.frameLayer.i() - 80);
			this.firstStar
			.b(this.firstStar.i() - 80);
			this.secondStar
			.b(this.secondStar.i() - 80);
			this.thirdStar
			.b(this.thirdStar.i() - 80);
			this.scoreText
			.b(this.scoreText.i() - 80);
			this.continueButton
			.        b(this.continueButton.i() - 80);
			// These copy continueButton.i() instead of subtracting 80 themselves, so they stay on its
			// row. shareButton ends 90 less than sendScoreButton.i().
			this.nextLevelButton.b(this.continueButton
					.i());
			this.nextMapButton.b(this.continueButton
					.i());
			this.sendScoreButton.b(this.continueButton.i());
			this.shareButton.b(this.sendScoreButton.i() - 90);

			// mapCount is set only on this branch.
			ResourceManager.getInstance().mapCount = 1;
		}
		// Children are added only after every position, including the 80 shift, is final.
		this.b(this.bgLayer);
		this.b(this.frameLayer);

		this.b(this.continueButton);
		this.b(this.nextLevelButton);
		this.b(this.nextMapButton);
		this.b(this.sendScoreButton);

		this.b(this.shareButton);

		this.b(this.scoreText);
		this.b(this.firstStar);
		this.b(this.secondStar);
		this.b(this.thirdStar);

	}

}
