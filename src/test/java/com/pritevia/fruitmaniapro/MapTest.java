/*
 * Tests the level map through GameDriver. openMap() seeds the progress preferences and brings the
 * game to the map, and the helpers then read it through the screen listing, the board's marker
 * children and the camera. winCurrentLevel() ends a level by setting its goals as met and the
 * board's private levelOver flag on the update thread, then taps Continue on the result HUD. The
 * tests cover marker frames, scroll limits, the level and lives popups, and what follows a win:
 * the current level's popup, help pages or a new page of the map.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elranix.board.GameBoardScene;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.ResultScene;

/** The level map: browsing, the level popup, and moving on after a win. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
	}

	/** Stores the progress (tutorial done, current level, one star per earlier level), starts the game, taps Play. */
	private LevelScene openMap(int currentLevel, Consumer<SharedPreferences.Editor> more) throws Exception {
		// rCurrMap counts from zero: currentLevel 2 stores levels 1 and 2 as won (rIDMap0 and
		// rIDMap1, one star each) and makes the third marker current.
		SharedPreferences.Editor editor = prefs().edit().putBoolean("help", false).putInt("rCurrMap", currentLevel);
		for (int i = 0; i < currentLevel; i++) {
			editor.putString("rIDMap" + i, "1");
		}
		// Test values go in after the defaults and can overwrite them, as rIDMap0 set to "3" does.
		more.accept(editor);
		editor.commit();
		game.start();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && game.find("menu.xml#1") != null, 15));
		game.waitSeconds(0.5);
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && game.find("action.xml#18") != null, 10));
		game.waitSeconds(0.5);
		return (LevelScene) game.scene();
	}

	private float cameraY() {
		return game.activity.getEngine().getCamera().k();
	}

	private boolean popupOpen() {
		return game.find("action.xml#22") != null;
	}

	/** Taps the popup's play button (below the goals, centred on the panel). */
	private void tapPlay() {
		float[] panel = game.find("action.xml#22");
		game.tap(panel[0], panel[1] + 165);
	}

	/** The level number on the open popup's badge (it sits 15 below the panel's top, right of centre), or null. */
	private String popupLevel() {
		// Two passes: the first finds the panel's top y in its listing, the second a numeric text
		// right of x 300 whose y is within 3 of top + 15. Example: a panel top at 200 accepts a
		// number at y 213 to 217. With no panel listed, no text is taken.
		List<String> lines = game.screen();
		Integer top = null;
		for (String line : lines) {
			if (line.startsWith("sprite action.xml#22 at ")) {
				top = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1).split(",")[1]);
			}
		}
		for (String line : lines) {
			Matcher m = Pattern.compile("text \"(\\d+)\" at (-?\\d+),(-?\\d+),").matcher(line);
			if (top != null && m.lookingAt() && Integer.parseInt(m.group(2)) > 300 && Math.abs(Integer.parseInt(m.group(3)) - top - 15) < 3) {
				return m.group(1);
			}
		}
		return null;
	}

	private boolean showsExactly(String text) {
		// Matches the whole quoted text, so "1" does not match "10".
		return game.screen().stream().anyMatch(line -> line.startsWith("text \"" + text + "\" at"));
	}

	/** Frames of the level markers in map order (0 locked, 1 current, 2-4 one to three stars). */
	private List<Integer> markerFrames(LevelScene map) {
		List<Integer> frames = new ArrayList<>();
		// Walked on the update thread so frames cannot change the board during the walk; other
		// children are skipped.
		game.onUpdateThread(() -> {
			for (org.andengine.c.a_2 child : map.board.getChildren()) {
				if (child instanceof org.andengine.c.d.a_2
						&& "action.xml#16".equals(((org.andengine.c.d.a_2) child).getTextureRegion().getName())) {
					frames.add(((org.andengine.c.d.a_2) child).M());
				}
			}
		});
		return frames;
	}

	/** Opens the current level's popup by the current-level button (or the marker at x, y) and plays it. */
	private GameScene playCurrentLevel(float... marker) {
		game.tap(marker.length > 0 ? marker[0] : 437, marker.length > 0 ? marker[1] : 28);
		assertTrue(game.waitFor(this::popupOpen, 5));
		// 1.2 s lets the popup finish sliding in before its play button is tapped.
		game.waitSeconds(1.2);
		tapPlay();
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene, 10));
		return (GameScene) game.scene();
	}

	/** Plays the current level (or the marker's) from its popup; the goals are set as met on the update thread, then Continue is tapped. */
	private LevelScene winCurrentLevel(float... marker) throws Exception {
		GameScene level = playCurrentLevel(marker);
		game.waitSeconds(2);
		// levelOver is private in GameBoardScene, so it is set by reflection.
		Field levelOver = GameBoardScene.class.getDeclaredField("levelOver");
		levelOver.setAccessible(true);
		// Done on the update thread so the goals, score and flag change together between frames.
		game.onUpdateThread(() -> {
			level.targetA = 0;
			level.targetB = 0;
			level.score = 5000;
			try {
				levelOver.set(level.board, true);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(game.waitFor(() -> level.hud != null, 40));
		game.waitSeconds(2);
		float[] at = new float[2];
		game.onUpdateThread(() -> {
			// Centre of Continue: its scene position plus half its x() and y(), read on the update
			// thread.
			at[0] = level.hud.continueButton.getSceneX() + level.hud.continueButton.x() / 2;
			at[1] = level.hud.continueButton.getSceneY() + level.hud.continueButton.y() / 2;
		});
		game.tap(at[0], at[1]);
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 10));
		return (LevelScene) game.scene();
	}

	@Test
	public void mapShowsProgressScrollsAndGoesBack() throws Exception {
		LevelScene map = openMap(2, p -> p.putString("rIDMap0", "3"));
		assertTrue(ResourceManager.getInstance().mapMusic.i());
		// Ten markers: three stars, one star, current, then seven locked.
		assertEquals(List.of(4, 2, 1, 0, 0, 0, 0, 0, 0, 0), markerFrames(map));
		assertTrue(showsExactly("01") && showsExactly("10"));
		// The map opens at camera y 400; a drag up past the bottom leaves it there, and a drag
		// down takes it below 0.
		assertEquals(400, cameraY(), 0.1);
		game.tap(20, 80); // the side panel's tab
		// 4/300 sums the stored stars: 3 for level 1 and 1 for level 2.
		assertTrue(game.waitFor(() -> game.shows("4/300"), 5));
		game.drag(240, 700, 240, 100); // past the bottom of the map: the camera stays
		assertEquals(400, cameraY(), 0.1);
		game.drag(240, 100, 240, 700);
		assertTrue(cameraY() < 0);
		// Scrolled up, level 10's number shows and level 1's has left the screen.
		assertTrue(showsExactly("10") && !showsExactly("01"));
		game.back();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene, 5));
	}

	@Test
	public void scrollStopsAtTheTopOfTheMap() throws Exception {
		// Current level 96 opens the map at its top, camera y -6800, which a downward drag cannot
		// pass and an upward one leaves.
		openMap(95, p -> {});
		assertEquals(-6800, cameraY(), 0.1);
		assertTrue(showsExactly("96") && showsExactly("100"));
		game.drag(240, 100, 240, 700);
		assertEquals(-6800, cameraY(), 0.1);
		game.drag(240, 700, 240, 100);
		assertTrue(cameraY() > -6800);
	}

	@Test
	public void popupOpensClosesAndStartsTheLevel() throws Exception {
		openMap(1, p -> p.putInt("turn", 3).putInt("countturn", 12));
		game.tap(190, 600); // level 3 is locked
		game.waitSeconds(1);
		assertFalse(popupOpen());
		game.tap(240, 730); // level 1, won before
		assertTrue(game.waitFor(this::popupOpen, 5));
		assertEquals("1", popupLevel());
		assertTrue(game.shows("- Pick 10 fruit"));
		assertTrue(game.shows("Get new lives in 12 minutes"));
		game.back();
		assertTrue(game.waitFor(() -> !popupOpen(), 5));
		game.tap(110, 665); // level 2, the current one
		assertTrue(game.waitFor(this::popupOpen, 5));
		assertTrue(game.shows("- Point 500"));
		game.waitSeconds(1.2);
		// action.xml#7 closes the popup.
		game.tap("action.xml#7");
		assertTrue(game.waitFor(() -> !popupOpen(), 5));
		game.tap(437, 28); // the current-level button
		assertTrue(game.waitFor(() -> game.shows("- Point 500"), 5));
		game.waitSeconds(1.2);
		tapPlay();
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene, 10));
		// 1 stands for level 2, the one started.
		assertEquals(1, ResourceManager.getInstance().currentMapIndex);
	}

	@Test
	public void backFromALevelOneTapOpensTheStarsPanel() throws Exception {
		openMap(1, p -> {});
		GameScene level = playCurrentLevel();
		assertTrue(game.waitFor(() -> level.canRestart, 10));
		game.back();
		assertTrue(game.waitFor(() -> game.find("action.xml#23") != null, 5)); // pause panel
		game.tap(290, 500); // its map button
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && game.find("action.xml#18") != null, 10));
		game.waitSeconds(0.5);
		game.tap(20, 80); // the side panel's tab
		// One star, from level 1 stored as won; the quit level added none.
		assertTrue(game.waitFor(() -> game.shows("1/300"), 5));
	}

	@Test
	public void aReplayedWinReopensTheCurrentLevelOverAStillMap() throws Exception {
		openMap(2, p -> {});
		winCurrentLevel(240, 730); // level 1, won before
		assertTrue(game.waitFor(() -> "3".equals(popupLevel()), 10));
		game.waitSeconds(1.2);
		// The popup now shows level 3, the current one; a marker tap under it is ignored while it
		// is open.
		game.tap(110, 665); // level 2's marker, under the popup
		game.waitSeconds(1);
		assertEquals("3", popupLevel());
		game.tap("action.xml#7");
		assertTrue(game.waitFor(() -> !popupOpen(), 5));
		// Closed, the same marker answers and opens level 2.
		game.tap(110, 665);
		assertTrue(game.waitFor(() -> "2".equals(popupLevel()), 5));
	}

	@Test
	public void withoutLivesTheLivesPopupOpens() throws Exception {
		openMap(0, p -> p.putInt("turn", 0));
		game.tap(240, 730);
		assertTrue(game.waitFor(() -> game.find("action.xml#8") != null, 5));
		// With no lives, the lives popup opens instead of the level one.
		assertFalse(popupOpen());
	}

	@Test
	public void firstRunHelpOnArrivalGrantsLives() throws Exception {
		// A signed-in player with 2 lives has just passed level 7; level 8 (camera off centre) has a help entry.
		openMap(6, p -> p.putString("rToken", "t").putString("uid", "100001").putString("email", "alex@example.com")
				.putString("name", "Alex Player").putInt("turn", 2));
		// The stored token must give an active session before the level is played.
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive, 10));
		winCurrentLevel();
		assertTrue(game.waitFor(() -> game.shows("Baskets sit at the bottom"), 10));
		assertEquals(7, prefs().getInt("rCurrMap", 0));
		assertEquals(0, cameraY(), 0.1);
		game.tap(240, 700);
		assertTrue(game.waitFor(() -> game.shows("These baskets take"), 5));
		game.tap(240, 700); // the last page: first run ends, the extra-lives button shows
		// rFist is cleared as soon as the last page is tapped.
		assertFalse(prefs().getBoolean("rFist", true));
		game.tap(438, 773);
		assertTrue(game.waitFor(() -> !game.shows("These baskets take"), 5));
		// The extra-lives button raised lives from the stored 2 to 5, in memory and in
		// preferences.
		assertEquals(5, GameGlobals.lives);
		assertEquals(5, prefs().getInt("turn", 0));
		assertTrue(ShadowToast.showedToast("Add 5 lives"));
		game.tap(80, 690); // the map answers again: level 8's marker
		assertTrue(game.waitFor(() -> "8".equals(popupLevel()), 5));
	}

	@Test
	public void tenthWinOpensTheNextPage() throws Exception {
		LevelScene map = openMap(9, p -> {});
		map = winCurrentLevel();
		// Winning level 10, index 9, stores current 10 and page 2.
		assertEquals(10, prefs().getInt("rCurrMap", 0));
		assertEquals(2, prefs().getInt("rPageMap", 0));
		// The selector walks to level 11 on the new page, whose popup then opens.
		assertTrue(game.waitFor(() -> "11".equals(popupLevel()), 15));
		// Twenty markers now, with level 11 (index 10) current at frame 1.
		assertEquals(20, markerFrames(map).size());
		assertEquals(1, (int) markerFrames(map).get(10));
		// Level 10's result is stored under rIDMap9.
		assertNotNull(prefs().getString("rIDMap9", null));
		// Closed, the new page's markers answer: level 11 opens again.
		game.waitSeconds(1.2);
		game.tap("action.xml#7");
		assertTrue(game.waitFor(() -> !popupOpen(), 5));
		game.tap(240, 730);
		assertTrue(game.waitFor(() -> "11".equals(popupLevel()), 5));
	}
}
