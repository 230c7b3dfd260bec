/*
 * Settings panel for a ResultScene holding a music toggle, a sound toggle, a share button and a
 * login button. Each is a child of panel and is also passed to the parent ResultScene.
 * attachButtons hands all four to the parent with a, detachButtons passes them to b, and the
 * constructor calls attachButtons once itself.
 */
package elranix.board;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.ResultScene;

public class SettingsScene extends org.andengine.c.a_2 {
	ResultScene parent;
	private org.andengine.c.d.e panel;
	org.andengine.c.d.a_2 musicToggle;
	org.andengine.c.d.a_2 soundToggle;
	private org.andengine.c.d.a_2 shareButton;
	private org.andengine.c.d.a_2 logoutButton;
	
	public SettingsScene(ResultScene resultScene, float x, float y) {
		super();
			
		parent = resultScene;
		// x and y come from the caller, and each button's first coordinate is derived from
		// panel.x().
		panel = new org.andengine.c.d.e(x, y, ResourceManager.getInstance().actionSprite0,
					ResourceManager.getInstance().bufferManager);
		
		// c() gets 1 when musicEnabled is set and 0 otherwise. soundToggle uses 3 and 2 for
		// soundEnabled in the same way.
		musicToggle = new MusicToggleListener(this, panel.x()/2 - ResourceManager.getInstance().actionTile5.b()/2, 15, 
				ResourceManager.getInstance().actionTile5, ResourceManager.getInstance().bufferManager);
		if (GameGlobals.musicEnabled)
			musicToggle.c(1);
		else 
			musicToggle.c(0);
		
		// Each button after the first takes the previous one's i() + y() + 5: i() 15 and y() 80
		// give 100.
		soundToggle = new SoundToggleListener(this, panel.x()/2 - ResourceManager.getInstance().actionTile5.b()/2, musicToggle.i() + musicToggle.y() + 5, 
				ResourceManager.getInstance().actionTile5, ResourceManager.getInstance().bufferManager);
		if (GameGlobals.soundEnabled)
			soundToggle.c(3);
		else 
			soundToggle.c(2);
		
		
		// The share button uses actionTile6 for both its region and its b() offset; the other
		// three use actionTile5.
		shareButton = new ShareButtonListener(this, panel.x()/2 - ResourceManager.getInstance().actionTile6.b()/2, soundToggle.i() + soundToggle.y() + 5, 
				ResourceManager.getInstance().actionTile6, ResourceManager.getInstance().bufferManager);
		shareButton.c(17);
		
		logoutButton = new LoginButtonListener(this, panel.x()/2 - ResourceManager.getInstance().actionTile5.b()/2, shareButton.i() + shareButton.y() + 5, 
				ResourceManager.getInstance().actionTile5, ResourceManager.getInstance().bufferManager);
		logoutButton.c(4);
		
		panel.b(musicToggle);
		panel.b(soundToggle);
		panel.b(shareButton);		
		panel.b(logoutButton);		
		b(panel);
		
		attachButtons();
	}
	
	public void attachButtons() {
		parent.a(musicToggle);		
		parent.a(soundToggle);
		parent.a(shareButton);		
		parent.a(logoutButton);
	}
	
	public void detachButtons() {
		parent.b((org.andengine.c.b.d) musicToggle);		
		parent.b((org.andengine.c.b.d) soundToggle);
		parent.b((org.andengine.c.b.d) shareButton);
		parent.b((org.andengine.c.b.d) logoutButton);
	}
}
