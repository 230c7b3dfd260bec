/*
 * Drives the game through GameDriver to its menu and checks each menu control by tapping named
 * sprite regions or screen points, then waiting (timeouts in seconds) for a scene, preference,
 * sound or started-activity change. Every test first calls menu(), which starts the game and waits
 * for the menu scene and its first button. The helpers read state in different ways: shown walks
 * the engine's scene tree on the update thread, boxes parses sprite bounds from the screen dump,
 * and settle polls a sprite until its top stops moving. tearDown stops the driver and restores the
 * static GameGlobals music, sound and life-timer values that tests change, because statics outlive
 * each test.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import elranix.board.ExitConfirmScene;
import elranix.board.SettingsScene;
import elranix.board.SplashScene;
import elranix.gs.ads.ResourceManager;
import elranix.gs.ads.SoundManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.PlayScene;
import elranix.gs.scene2.ResultScene;

/** The main menu: settings panel, about popup, more games, exit confirmation, play and help. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own driver.
	 */
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
		GameGlobals.musicEnabled = true;
		GameGlobals.soundEnabled = true;
		GameGlobals.minutesToNextLife = 0;
	}

	/**
	 * The wait needs both the scene type and the first menu button, so a caller can tap menu
	 * regions as soon as this returns.
	 */
	private ResultScene menu() throws Exception {
		game.start();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && game.find("menu.xml#1") != null, 10));
		return (ResultScene) game.scene();
	}

	/** Whether some entity of this class hangs in the subtree (checked on the update thread). */
	private boolean shown(Class<?> type) {
		// The lambda cannot assign a local, so it writes into a one-element array; reading it
		// right after the call expects onUpdateThread to have run the lambda by then.
		boolean[] found = { false };
		game.onUpdateThread(() -> found[0] = contains(game.activity.getEngine().getScene(), type));
		return found[0];
	}

	/**
	 * Depth-first over getChildren: true as soon as the node itself or any descendant is an
	 * instance of type, false only after the whole subtree has been walked.
	 */
	private static boolean contains(org.andengine.c.a_2 entity, Class<?> type) {
		if (type.isInstance(entity)) {
			return true;
		}
		for (org.andengine.c.a_2 child : entity.getChildren()) {
			if (contains(child, type)) {
				return true;
			}
		}
		return false;
	}

	/** Left, top, width and height of each visible sprite with this region, in screen order. */
	private List<float[]> boxes(String region) {
		List<float[]> boxes = new ArrayList<>();
		for (String line : game.screen()) {
			if (GameDriver.isSprite(line, region)) {
				// The bounds follow the last space as "left,top,width,height"; for example "sprite
				// image at 160,590,160,60" gives {160, 590, 160, 60}.
				String[] v = line.substring(line.lastIndexOf(' ') + 1).split(",");
				boxes.add(new float[] { Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]) });
			}
		}
		return boxes;
	}

	/** Taps the middle of this box, which lies wholly on the 480-wide screen. */
	private void tapMiddle(float[] b) {
		// A box still partly off the 480-wide screen fails here instead of being tapped: left 400
		// with width 100 ends at 500 > 480.
		assertTrue(b[0] >= 0 && b[0] + b[2] <= 480);
		game.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** Waits until the sprite with this region has stopped sliding. */
	private void settle(String region) {
		// Polls every quarter second, up to 20 times (about five seconds), and returns once two
		// reads in a row give the same top; if the sprite never stops or is never found, it
		// returns after the last try without failing.
		float[] was = game.find(region);
		for (int i = 0; i < 20; i++) {
			game.waitSeconds(0.25);
			float[] now = game.find(region);
			if (was != null && now != null && was[1] == now[1]) {
				return;
			}
			was = now;
		}
	}

	private Intent started() {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call consumes
		// one started activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps More games and tells whether the menu answered with a started activity. */
	private boolean moreAnswers() {
		game.tap("menu.xml#3");
		// A false result after one second means the button started nothing; tests use this to show
		// that the menu's buttons are blocked.
		return game.waitFor(() -> started() != null, 1);
	}

	private boolean pref(String key) {
		// The default of true makes a missing key read as enabled.
		return GameGlobals.preferences.getBoolean(key, true);
	}

	@Test
	public void settingsPanelTogglesMusicAndSound() throws Exception {
		menu();
		ResourceManager rm = ResourceManager.getInstance();
		// Music must be playing first, so that switching it off can be observed.
		assertTrue(game.waitFor(() -> rm.menuMusic.i(), 5));
		float[] gear = game.find("action.xml#6");
		// find gives left and top first, so this taps the gear's top-left corner rather than its
		// middle.
		game.tap(gear[0], gear[1]);
		assertTrue(game.waitFor(() -> shown(SettingsScene.class), 3));
		List<float[]> toggles = boxes("action.xml#5");
		assertEquals("music, sound, login", 3, toggles.size());
		assertEquals("gear, share", 2, boxes("action.xml#6").size());
		float[] music = toggles.get(0), sound = toggles.get(1);

		tapMiddle(music);
		// The flag, the stored "rmusic" value and the player must all change together; the second
		// tap must restore all three.
		assertTrue(game.waitFor(() -> !GameGlobals.musicEnabled && !pref("rmusic") && !rm.menuMusic.i(), 3));
		tapMiddle(music);
		assertTrue(game.waitFor(() -> GameGlobals.musicEnabled && pref("rmusic") && rm.menuMusic.i(), 3));

		tapMiddle(sound);
		assertTrue(game.waitFor(() -> !GameGlobals.soundEnabled && !pref("rsound"), 3));
		// The count is taken while sound is off. Closing the panel must then add no play, and
		// after sound is back on the next gear tap must add exactly one.
		int clicks = rm.buttonSound.getPlayCount();
		game.tap(gear[0], gear[1]);
		assertTrue(game.waitFor(() -> !shown(SettingsScene.class), 3));
		assertEquals("no effects while sound is off", clicks, rm.buttonSound.getPlayCount());
		game.tap(gear[0], gear[1]);
		assertTrue(game.waitFor(() -> shown(SettingsScene.class), 3));
		tapMiddle(sound);
		assertTrue(game.waitFor(() -> GameGlobals.soundEnabled && pref("rsound"), 3));
		game.tap(gear[0], gear[1]);
		assertTrue(game.waitFor(() -> rm.buttonSound.getPlayCount() == clicks + 1, 3));

		// Closed, the panel's buttons no longer answer where they were.
		tapMiddle(music);
		// The flag is still true because the tap at the old toggle position reached nothing that
		// toggles.
		assertTrue(GameGlobals.musicEnabled);

		// An effect plays the sound loaded under its id, whatever id the pool gave that sound.
		SoundManager effects = new SoundManager();
		effects.initialize(game.activity);
		effects.loadSound(6, R.raw.up);
		effects.playSound(6);
		// The private soundPool field is read by reflection so that the Robolectric shadow can
		// tell which resource was played.
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(effects, "soundPool")).wasResourcePlayed(R.raw.up));
	}

	@Test
	public void aboutPopupBlocksTheMenuUntilBack() throws Exception {
		menu();
		game.tap("menu.xml#4");
		// While the popup sprite is present, More games must start nothing.
		assertTrue(game.waitFor(() -> game.find("menu.xml#7") != null, 3));
		assertFalse(moreAnswers());

		// Back closes the popup: its SplashScene leaves the tree and its sprite is gone, after
		// which More games answers again.
		game.back();
		assertTrue(game.waitFor(() -> !shown(SplashScene.class), 3));
		assertNull(game.find("menu.xml#7"));
		assertTrue(moreAnswers());

		// Once closed, the popup's ending must not keep handing the buttons back: the exit dialog blocks them.
		game.back();
		assertTrue(game.waitFor(() -> shown(ExitConfirmScene.class), 3));
		assertFalse(moreAnswers());
		// With the exit dialog up, About must not open the popup; this is checked at once, without
		// waiting.
		game.tap("menu.xml#4");
		assertFalse(shown(SplashScene.class));
	}

	@Test
	public void moreGamesOpensTheStorePage() throws Exception {
		menu();
		game.tap("menu.xml#3");
		Intent[] intent = { null };
		assertTrue(game.waitFor(() -> (intent[0] = started()) != null, 3));
		// Only the action and the host of the link are checked.
		assertEquals(Intent.ACTION_VIEW, intent[0].getAction());
		assertEquals("play.google.com", intent[0].getData().getHost());
	}

	@Test
	public void exitConfirmationReturnsOrEndsTheApp() throws Exception {
		ResultScene scene = menu();
		game.back();
		assertTrue(game.waitFor(() -> shown(ExitConfirmScene.class), 3));
		assertFalse(moreAnswers());
		// The dialog slides in, so a tap made before its button stops moving could miss it.
		settle("menu.xml#8");
		game.tap("menu.xml#8");
		// This button closes the dialog without finishing the menu scene, and More games answers
		// again.
		assertTrue(game.waitFor(() -> !shown(ExitConfirmScene.class) && !scene.finished, 3));
		assertTrue(moreAnswers());

		game.back();
		assertTrue(game.waitFor(() -> shown(ExitConfirmScene.class), 3));
		settle("menu.xml#11");
		// Seven is used so that the value saved on exit can be recognized in the "countturn"
		// preference afterwards.
		GameGlobals.minutesToNextLife = 7;
		GameDriver.ExitTrap trap = new GameDriver.ExitTrap();
		// While installed, the trap records in status the code the app exits with; the finally
		// removes it even when the wait fails, so later tests are not affected.
		System.setSecurityManager(trap);
		try {
			game.tap("menu.xml#11");
			assertTrue(game.waitFor(() -> trap.status != null, 3));
		} finally {
			System.setSecurityManager(null);
		}
		// The app exits with status 0 and stores the life countdown under "countturn".
		assertEquals(0, (int) trap.status);
		assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE)
				.getInt("countturn", -1));
	}

	@Test
	public void helpButtonOpensTheTutorial() throws Exception {
		menu();
		// With the preferences as they are, help leads into a PlayScene.
		game.tap("menu.xml#10");
		assertTrue(game.waitFor(() -> game.scene() instanceof PlayScene, 5));
	}

	@Test
	public void playButtonOpensTheMapOnceTheTutorialIsDone() throws Exception {
		// Storing "help" as false marks the tutorial as done, so Play opens the map; commit writes
		// the value before the game starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE).edit()
				.putBoolean("help", false).commit();
		menu();
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 5));
	}
}
