/*
 * Plays the game's tutorial through under Robolectric by driving the game engine's touches
 * directly and reading the driver's screen listing. The test opens the tutorial from the menu,
 * checks that back and a double tap on the panel leave it in place, then for each of the 12 steps
 * waits for that step's page and glowing cells and drags the chain from STEPS. It ends on the
 * LevelScene with the "help" preference cleared, and then opens the tutorial again from the menu's
 * help button. Board cell (x, y) is drawn at x*68+2, y*68+140, sized 68x68, and touched at
 * x*68+34, y*68+174.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.PlayScene;
import elranix.gs.scene2.ResultScene;
import elranix.sprite.TopHudSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/** The chain for each of the 12 steps, as cells (x, y) over the glowing cells of the level data's "help". */
	private static final int[][] STEPS = {
			{ 2, 2, 3, 2, 4, 2 },
			{ 3, 1, 3, 2, 3, 3, 3, 4 },
			{ 2, 4, 3, 4, 4, 4 },
			{ 3, 0, 3, 1, 3, 2, 3, 3, 3, 4 },
			{ 2, 4, 3, 4, 4, 4 },
			{ 2, 2, 2, 3, 2, 4, 3, 4, 3, 3, 3, 2 },
			{ 1, 4, 2, 4, 3, 4, 4, 4 },
			{ 2, 3, 2, 4, 3, 4, 3, 3, 4, 3, 4, 4, 5, 4 },
			{ 1, 4, 2, 4, 3, 4, 4, 4, 5, 4 },
			{ 2, 4, 3, 4, 4, 4 },
			{ 1, 3, 1, 4, 2, 4, 2, 3, 3, 3, 3, 4, 4, 4, 4, 3 },
			{ 1, 4, 2, 4, 3, 4, 4, 4, 5, 4 } };

	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void playsTheTwelveStepsToTheMap() throws Exception {
		start();
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> game.scene() instanceof PlayScene, 10));
		// The pages' first words (a long page is wrapped into lines).
		List<String> pages = new ArrayList<>();
		// Page i+1 holds the text of step i+1, and page 0 is the introduction; a page shorter than
		// 15 characters is kept whole.
		for (String page : ResourceManager.getInstance().objectList) {
			pages.add(page.substring(0, Math.min(15, page.length())));
		}
		assertTrue(game.waitFor(() -> game.shows(pages.get(0)), 5));
		// While the tutorial is still owed, back stays in it.
		game.back();
		assertTrue(game.scene() instanceof PlayScene);
		// The panel starts step 1 once; a second tap does not skip a step.
		game.tap("fruit.xml#28");
		game.tap("fruit.xml#28");
		// Page 2 belongs to step 2, so seeing it within 1 s would mean the second tap skipped step
		// 1.
		assertFalse(game.waitFor(() -> game.shows(pages.get(2)), 1));
		for (int step = 0; step < 12; step++) {
			String page = pages.get(step + 1);
			int[] cells = STEPS[step];
			// Waits up to 5 s for both the step's page and all of its chain's cells glowing.
			assertTrue("step " + (step + 1), game.waitFor(() -> game.shows(page) && glows(cells), 5));
			if (step == 0) {
				// Back onto (3,2): (4,2) leaves the chain and goes dark, (3,2) stays lit; the link
				// (2,2)-(3,2) is placed by their centres (y 310), as the level board places links.
				touch(0, 2, 2);
				touch(2, 3, 2);
				touch(2, 4, 2);
				touch(2, 3, 2);
				List<String> screen = game.screen();
				assertTrue(lit(screen, 3) && !lit(screen, 4));
				// 204 lies midway between the touch x of (2,2), 170, and of (3,2), 238; 310 is
				// 2*68+174, the touch y of row 2.
				TopHudSprite link = new TopHudSprite(204, 310);
				assertTrue(screen.stream().anyMatch(l -> l.startsWith("sprite image at " + Math.round(link.h()) + "," + Math.round(link.i()) + ",")));
				// Lifts to end the partial chain; link(cells) below then plays the full chain.
				touch(1, 3, 2);
			}
			if (step == 1) {
				// Step 2 asks for 4: a chain of 3 clears nothing and the step stays.
				link(3, 1, 3, 2, 3, 3);
				assertFalse(game.waitFor(() -> game.shows(pages.get(3)), 2));
			}
			link(cells);
			if (step == 4) {
				// The bomb, second in this chain, clears the third fruit before its turn; the chain still
				// ends as usual, so the first fruit's burst (at 132,406) is not cut short (it lasts 0.48 s).
				assertTrue(game.waitFor(() -> burst(268), 2));
				game.waitSeconds(0.15);
				assertTrue(burst(132));
			}
		}
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 10));
		// The default true makes the assertion fail if the key was never written.
		assertFalse(prefs().getBoolean("help", true));
		// Done once, the tutorial opens from the menu's help button and back leaves it.
		game.back();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene, 5));
		game.tap("menu.xml#10");
		assertTrue(game.waitFor(() -> game.scene() instanceof PlayScene && game.shows(pages.get(0)), 10));
		game.back();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene, 5));
	}

	private void start() throws Exception {
		game.start();
		// Waiting for the menu button as well as the scene ensures the first tap has a target.
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && game.find("menu.xml#1") != null, 10));
	}

	/** Whether the cells glow: their board cells are lifted above the help panel (listed after its text). */
	private boolean glows(int[] cells) {
		List<String> screen = game.screen();
		// The panel is the last line starting with "text "; with no such line, the whole listing
		// is searched.
		int panel = 0;
		for (int i = 0; i < screen.size(); i++) {
			if (screen.get(i).startsWith("text ")) {
				panel = i;
			}
		}
		List<String> lifted = screen.subList(panel, screen.size());
		for (int i = 0; i < cells.length; i += 2) {
			// For example cell (3,2) must end in " at 206,276,68,68".
			String at = " at " + (cells[i] * 68 + 2) + "," + (cells[i + 1] * 68 + 140) + ",68,68";
			if (lifted.stream().noneMatch(l -> GameDriver.isSprite(l, "fruit.xml#27") && l.endsWith(at))) {
				return false;
			}
		}
		return true;
	}

	/** Whether the fruit at cell (x, 2) is lit: shows its tile 1 (and pulses, a few px off its cell). */
	private static boolean lit(List<String> screen, int x) {
		// Matches any fruit.xml#3N sprite on tile 1 whose x is within 4 px of the cell's x, e.g. x
		// 3 wants 206, so 209 passes; the y is not compared.
		return screen.stream().anyMatch(l -> l.matches("sprite fruit.xml#3\\d/1 at (\\d+),(\\d+),68,68")
				&& Math.abs(Integer.parseInt(l.replaceAll(".* at (\\d+),.*", "$1")) - (x * 68 + 2)) < 5);
	}

	private boolean burst(int x) {
		// A burst is an 80x80 image sprite at y 406 and the given x.
		return game.screen().stream().anyMatch(l -> l.matches("sprite image/\\d+ at " + x + ",406,80,80"));
	}

	private static SharedPreferences prefs() {
		// The preferences file in which the game keeps the "help" flag checked above.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
	}

	/** Drags through the centres of the cells; the board reads one touch a frame, so each gets its frame. */
	private void link(int... cells) {
		// The first cell is pressed and the rest are moved through, then the last is lifted, e.g.
		// link(3,1,3,2,3,3) sends down (3,1), move (3,2), move (3,3), up (3,3).
		for (int i = 0; i < cells.length; i += 2) {
			touch(i == 0 ? 0 : 2, cells[i], cells[i + 1]);
		}
		touch(1, cells[cells.length - 2], cells[cells.length - 1]);
	}

	private void touch(int action, int x, int y) {
		// Touches the centre of cell (x, y), e.g. (3,2) at 238,310.
		game.activity.getEngine().onTouch(action, x * 68 + 34, y * 68 + 174);
		// Two passes of the update thread give the board its frame for this touch before the next
		// one is sent.
		game.onUpdateThread(() -> { });
		game.onUpdateThread(() -> { });
	}
}
