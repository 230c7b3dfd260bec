/*
 * Scene built in its constructor from a background sprite and a FrameSprite panel, both passed to
 * b with the background first.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.sprite.FrameSprite;

public class InfoScene extends org.andengine.c.a_2 {
	private FrameSprite infoPanel;
	private org.andengine.c.d.e background;
	private int screenWidth = GameGlobals.screenWidth;

	public InfoScene() {

		this.initLayout();
		this.background.a_();
	}

	private void initLayout() {
		this.background = new org.andengine.c.d.e(0, 0,
				ResourceManager.getInstance().levelBackground,
				ResourceManager.getInstance().bufferManager);
		// x is half the screen width minus half of menuSprite5.b() minus 20, so screenWidth 800
		// and b() 400 give 400 - 200 - 20 = 180.
		this.infoPanel = new FrameSprite(
				(this.screenWidth / 2)
						- (ResourceManager.getInstance().menuSprite5.b() / 2)
						- 20,
				40,
				427,
				248,
				ResourceManager.getInstance().menuSprite5,
				ResourceManager.getInstance().bufferManager);
		this.b(this.background);
		this.b(this.infoPanel);

	}

}
