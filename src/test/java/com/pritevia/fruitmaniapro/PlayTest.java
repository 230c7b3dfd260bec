/*
 * Plays levels through the UI. playLevel goes from the menu to the map, through level 1's popup
 * and into a GameScene kept in g, optionally swapping the loaded Level on the update thread just
 * before Play is tapped. Board helpers copy tileGrid on the update thread and search it for paths
 * of 8-adjacent fruits of one colour; drag and play turn cells into screen points and wait for the
 * clear and the refill. Score, goal and limit texts are read back by their position on the screen
 * dump, while stars, label modifiers and update handlers are read by walking the engine's tree or
 * by reflection. The static special field lets extend accept one extra piece, and only while fire
 * searches.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elranix.board.GameBoardScene;
import elranix.board.LevelCompleteScene;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.Level;
import elranix.gs.geometry.SlotItem;
import elranix.gs.geometry.Target;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.LevelScene;
import elranix.sprite.BadgeLabel;
import elranix.sprite.FlyingLabel;
import elranix.sprite.PieceSprite;

/** Playing a level (jobs 10-13): chains, special pieces, goals, limits, pause, win and lose. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private final GameDriver game = new GameDriver();
	/**
	 * Set by playLevel.
	 */
	private SharedPreferences prefs;
	private GameScene g;
	/**
	 * The limit text as shown the moment the GameScene appears, before the board takes moves.
	 */
	private String limitAtStart;

	@After
	public void tearDown() {
		game.stop();
		// The life countdown is static, so it is reset for the next test.
		GameGlobals.minutesToNextLife = 0;
	}


	/** Menu, map, level 1's popup; the loaded level may be swapped (by the game's own loader or a copy); then play. */
	private void playLevel(Runnable beforePlay) throws Exception {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", 0);
		prefs.edit().putBoolean("help", false).commit();
		start();
		// The activity's random source is fixed before the map opens, so each run starts the same
		// way.
		game.activity.random = new Random(7);
		assertTrue(game.waitFor(() -> game.find("menu.xml#1") != null, 10));
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 5));
		game.tap(240, 730);
		// the popup has slid in: its play button is in place
		assertTrue(game.waitFor(() -> game.screen().stream().anyMatch(l -> GameDriver.isSprite(l, "action.xml#6") && l.endsWith(" at 208,567,64,50")), 5));
		// Runs on the update thread after the popup is open but before Play, so the level the game
		// builds is the swapped one.
		if (beforePlay != null) game.onUpdateThread(beforePlay);
		game.tap(240, 592);
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene, 5));
		g = (GameScene) game.scene();
		assertNotNull("goals banner", game.find("fruit.xml#28"));
		limitAtStart = limit();
		assertTrue(game.waitFor(() -> g.canRestart, 8));
	}

	private void start() throws Exception {
		game.start();
	}

	/** Swaps in a copy of the loaded level with another goal, limits and (when given) board. */
	private static void change(Target goal, int time, int moves, int[][] grid) {
		Level l = ResourceManager.getInstance().gameMap;
		// Keeps the secondary goal, target score, colour count, scenery count and star thresholds;
		// replaces the primary goal (when one is given), time, moves and grid (when one is given);
		// and passes 0 for the remaining values.
		ResourceManager.getInstance().gameMap = new Level(goal == null ? l.getPrimaryGoal() : goal, l.getSecondaryGoal(), l.getTargetScore(),
				time, moves, l.getColorCount(), grid == null ? l.getGrid() : grid, 0, 0, 0, l.getSceneryCount(), 0, l.starThresholds);
	}

	private SlotItem[][] grid() {
		SlotItem[][] copy = new SlotItem[7][7];
		game.onUpdateThread(() -> {
			// Each column is cloned so later moves do not change the copy, but the slot objects
			// are shared, which lets gone compare them by identity.
			for (int c = 0; c < 7; c++) copy[c] = ResourceManager.getInstance().tileGrid[c].clone();
		});
		return copy;
	}

	private static int mode(SlotItem s) {
		return s != null && s.getItem() instanceof PieceSprite ? ((PieceSprite) s.getItem()).getMode() : -1;
	}

	private static boolean full(SlotItem[][] b) {
		return gone(b, null);
	}

	private static boolean gone(SlotItem[][] b, SlotItem old) {
		// Compares by reference: true when old appears nowhere on the board; with null, true when
		// no cell is empty.
		return Arrays.stream(b).flatMap(Arrays::stream).noneMatch(s -> s == old);
	}

	/** A path of n 8-adjacent fruits (plain or iced, or the given piece) of one colour, one cell passing the test; or null. */
	private static List<int[]> chain(SlotItem[][] b, int n, Predicate<int[]> oneOf) {
		// i runs column-major: c = i / 7 and r = i % 7, so i = 10 is cell (1, 3).
		for (int i = 0; i < 49; i++) {
			List<int[]> path = new ArrayList<>();
			if (extend(b, i / 7, i % 7, n, oneOf, path)) return path;
		}
		return null;
	}

	/**
	 * Set only while fire searches for a chain through the special piece, then cleared again.
	 */
	private static SlotItem special;

	private static boolean extend(SlotItem[][] b, int c, int r, int n, Predicate<int[]> oneOf, List<int[]> path) {
		// A cell can join only when it is on the board, has colour 0 to 4, has mode 0 (plain) or
		// 27 (iced) or is the special piece, and matches the colour of the first cell.
		if (c < 0 || c > 6 || r < 0 || r > 6 || b[c][r] == null || b[c][r].getRow() < 0 || b[c][r].getRow() > 4
				|| mode(b[c][r]) != 0 && mode(b[c][r]) != 27 && b[c][r] != special
				|| !path.isEmpty() && b[c][r].getRow() != b[path.get(0)[0]][path.get(0)[1]].getRow()) return false;
		for (int[] p : path) if (p[0] == c && p[1] == r) return false;
		path.add(new int[] { c, r });
		// A path of length n succeeds only when some cell passes oneOf; otherwise the loop guard
		// stops going deeper and the search backtracks.
		if (path.size() == n && path.stream().anyMatch(oneOf)) return true;
		for (int dc = -1; path.size() < n && dc <= 1; dc++)
			for (int dr = -1; dr <= 1; dr++)
				if ((dc != 0 || dr != 0) && extend(b, c + dc, r + dr, n, oneOf, path)) return true;
		path.remove(path.size() - 1);
		return false;
	}

	private void drag(List<int[]> cells) {
		float[] points = new float[cells.size() * 2];
		for (int i = 0; i < cells.size(); i++) {
			points[2 * i] = 34 + 68 * cells.get(i)[0];
			points[2 * i + 1] = 174 + 68 * cells.get(i)[1];
		}
		game.drag(points);
	}

	/** Drags the chain and waits until it is cleared and the board refilled; returns the board then. */
	private SlotItem[][] play(List<int[]> cells) {
		int score = g.score;
		drag(cells);
		// First waits for the score to change or play to end, then for the refill, then a short
		// pause for the fruits to land.
		game.waitFor(() -> g.score != score || !g.canRestart, 5);
		game.waitFor(() -> full(grid()), 3);
		game.waitSeconds(0.4);
		return grid();
	}

	/** Plays a plain chain of three, near the given cell when it can (but not on it), to bring new fruits. */
	private void filler(int[] near) {
		SlotItem[][] b = grid();
		List<int[]> cells = null;
		if (near != null) {
			// The cell is blanked only in the copy, so the chain avoids it while a cell within one
			// step of it is preferred.
			b[near[0]][near[1]] = null;
			cells = chain(b, 3, p -> Math.abs(p[0] - near[0]) <= 1 && Math.abs(p[1] - near[1]) <= 1);
		}
		if (cells == null) cells = chain(b, 3, p -> true);
		assertNotNull("no chain left", cells);
		play(cells);
	}

	private static float[] at(String line) {
		String[] v = line.substring(line.lastIndexOf(' ') + 1).split(",");
		return new float[] { Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]) };
	}

	/** The text shown with its top-left near (x, y), within dx sideways. */
	private String text(float x, float y, float dx) {
		for (String line : game.screen())
			if (line.startsWith("text ") && Math.abs(at(line)[0] - x) < dx && Math.abs(at(line)[1] - y) < 10) return line.substring(6, line.indexOf("\" at"));
		return null;
	}

	private String score() {
		return text(362, 60, 20);
	}

	private String goal() {
		return text(100, 57, 50);
	}

	private String limit() {
		// The limit reads like "30 move" or "3s".
		return text(146, 664, 20);
	}

	/** Tiled sprites of a region showing frame 1 (a lit star), within the given screen rows. */
	private int lit(String region, float top, float bottom) {
		int[] n = new int[1];
		game.onUpdateThread(() -> count(game.activity.getEngine().getScene(), region, top, bottom, n));
		return n[0];
	}

	private static void count(org.andengine.c.a_2 e, String region, float top, float bottom, int[] n) {
		if (!e.isVisible()) return;
		// Returns on an invisible node, so nothing under a hidden parent is counted.
		if (e instanceof org.andengine.c.d.a_2 && region.equals(((org.andengine.c.d.a_2) e).getTextureRegion().getName())
				&& e.getSceneY() >= top && e.getSceneY() < bottom && ((org.andengine.c.d.a_2) e).M() == 1) n[0]++;
		for (org.andengine.c.a_2 child : e.getChildren()) count(child, region, top, bottom, n);
	}

	private int starsFor(int score) {
		int stars = 0;
		for (Object threshold : ResourceManager.getInstance().gameMap.starThresholds)
			if (score >= Integer.parseInt((String) threshold)) stars++;
		return stars;
	}

	/** Taps the i-th of the last three buttons on the screen (a popup's row). */
	private void tapPopupButton(int i) {
		List<float[]> found = new ArrayList<>();
		for (String line : game.screen()) if (GameDriver.isSprite(line, "action.xml#6")) found.add(at(line));
		// Popup buttons are the last three action.xml#6 sprites in screen order, so i is 0, 1 or
		// 2.
		float[] b = found.get(found.size() - 3 + i);
		game.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}


	@Test
	public void chainRulesScoreMovesGoalAndGravity() throws Exception {
		playLevel(null);
		assertEquals("10", goal());
		assertEquals("0", score());
		SlotItem[][] before = grid();
		// Takes a chain of three fruits of colour 0.
		List<int[]> red = chain(before, 3, p -> before[p[0]][p[1]].getRow() == 0);
		int colour = before[red.get(0)[0]][red.get(0)[1]].getRow();
		// Two fruits only, and three with a step back onto the second: nothing is cleared or spent.
		drag(red.subList(0, 2));
		drag(List.of(red.get(0), red.get(1), red.get(2), red.get(1)));
		game.waitSeconds(0.5);
		assertEquals("0", score());
		// Neither the short drag nor the one that steps back costs a move or scores.
		assertEquals("30 move", limit());
		for (int[] p : red) assertFalse(gone(grid(), before[p[0]][p[1]]));

		// A neighbour of another colour is refused mid-drag; the rest of the chain clears.
		int[] b = red.get(1), last = red.get(2), other = null;
		for (int i = 0; i < 9; i++) {
			// i walks the 3x3 square around the second cell: i = 0 is (c - 1, r - 1) and i = 8 is
			// (c + 1, r + 1).
			int c = b[0] + i / 3 - 1, r = b[1] + i % 3 - 1;
			// (not two cells in line from the last fruit: the drag would pass over the cell between)
			if (c >= 0 && c < 7 && r >= 0 && r < 7 && before[c][r].getRow() != colour && ((c - last[0]) % 2 != 0 || (r - last[1]) % 2 != 0))
				other = new int[] { c, r };
		}
		assertNotNull(other);
		SlotItem refused = before[other[0]][other[1]];
		SlotItem[][] after = play(List.of(red.get(0), b, other, red.get(2)));
		// Three fruits at 10 each score 30; the goal drops from 10 to 7, so it counts fruits of
		// that colour.
		assertEquals("30", score());
		assertTrue(game.waitFor(() -> "29 move".equals(limit()), 3));
		assertTrue(game.waitFor(() -> "7".equals(goal()), 3));
		assertFalse(gone(after, refused));
		// Gravity and refill: each column keeps its other fruits in order at the bottom, new ones above.
		for (int c = 0; c < 7; c++) {
			List<SlotItem> kept = new ArrayList<>(Arrays.asList(before[c]));
			for (int[] p : red) if (p[0] == c) kept.remove(before[c][p[1]]);
			// Column c without its cleared cells must sit in the same order at the bottom of the
			// new column; for example, with one cell cleared, rows 1 to 6 of after equal the six
			// kept slots.
			assertEquals(kept, Arrays.asList(after[c]).subList(7 - kept.size(), 7));
			for (int r = 0; r < 7 - kept.size(); r++) assertTrue(gone(before, after[c][r]));
		}
	}


	/** Makes the piece a chain of n leaves (4 link, 5 bomb, 6 magic, 7 row/column, 8 cross), scored 10 or 20 a fruit. */
	private int[] make(int n) {
		List<int[]> cells = null;
		// Plays up to 8 plain chains of three until a chain of length n exists.
		for (int tries = 0; (cells = chain(grid(), n, p -> true)) == null && tries < 8; tries++) filler(null);
		assertNotNull("no chain of " + n, cells);
		SlotItem[][] before = grid();
		int score = g.score;
		SlotItem[][] after = play(cells);
		// Chains under 5 score 10 a fruit and longer ones 20, so n = 4 gives 40 and n = 5 gives
		// 100.
		assertEquals(n * (n < 5 ? 10 : 20), g.score - score);
		int[] at = null;
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++)
				if (gone(before, after[c][r]) && mode(after[c][r]) != 0) {
					assertNull("one special piece", at);
					at = new int[] { c, r };
				}
		assertNotNull("special piece from a chain of " + n, at);
		int type = after[at[0]][at[1]].getRow(), mode = mode(after[at[0]][at[1]]);
		// The new piece has colour 5 from a chain of 4, 6 from a chain of 6, and otherwise the
		// chain's colour. The mode table maps n = 4 to 8 onto 5, 7, 6, 8 and 10, with 9 also
		// allowed for 7.
		assertEquals(n == 4 ? 5 : n == 6 ? 6 : before[cells.get(0)[0]][cells.get(0)[1]].getRow(), type);
		assertTrue(mode + " from " + n, mode == new int[] { 5, 7, 6, 8, 10 }[n - 4] || n == 7 && mode == 9);
		return at;
	}

	/** Links the special piece with two fruits (a link: of two colours; magic: of one) and returns the board before. */
	private SlotItem[][] fire(int[] at, boolean wildcard) {
		// Tries up to 8 times. For a link or magic piece it pairs two plain neighbours: of one
		// colour when the piece has colour 6, of two colours otherwise. For other pieces special
		// lets chain pass through the piece.
		for (int tries = 0; tries < 8; tries++) {
			SlotItem[][] b = grid();
			SlotItem piece = b[at[0]][at[1]];
			List<int[]> cells = null;
			if (wildcard) {
				List<int[]> near = new ArrayList<>();
				for (int i = 0; i < 9; i++) {
					int[] p = { at[0] + i / 3 - 1, at[1] + i % 3 - 1 };
					if (i != 4 && plain(b, p)) near.add(p);
				}
				for (int[] a : near)
					for (int[] c : near)
						if (a != c && (b[a[0]][a[1]].getRow() == b[c[0]][c[1]].getRow()) == (piece.getRow() == 6)) cells = List.of(a, at, c);
			} else {
				special = piece;
				cells = chain(b, 3, p -> p[0] == at[0] && p[1] == at[1]);
				special = null;
			}
			if (cells != null) {
				play(cells);
				return b;
			}
			// A filler near the piece brings new fruits; the piece is then found again by
			// identity, because it may have fallen.
			filler(at);
			b = grid();
			// the piece may have fallen
			for (int c = 0; c < 7; c++)
				for (int r = 0; r < 7; r++)
					if (b[c][r] == piece) { at[0] = c; at[1] = r; }
		}
		throw new AssertionError("could not link the special piece");
	}

	/**
	 * A plain fruit is on the board, has colour 0 to 4 and mode 0, so ice and special pieces are
	 * excluded.
	 */
	private static boolean plain(SlotItem[][] b, int[] p) {
		return p[0] >= 0 && p[0] < 7 && p[1] >= 0 && p[1] < 7 && b[p[0]][p[1]] != null && b[p[0]][p[1]].getRow() >= 0
				&& b[p[0]][p[1]].getRow() <= 4 && mode(b[p[0]][p[1]]) == 0;
	}

	@Test
	public void specialPiecesFromChainLengthAndTheirEffect() throws Exception {
		// level 1 with a goal far away, so the level goes on
		playLevel(() -> change(new Target(0, 999), 0, 99, null));
		// link: joins fruits of two colours
		int[] at = make(4);
		SlotItem[][] b = fire(at, true);
		assertTrue(gone(grid(), b[at[0]][at[1]]));
		// bomb: clears the 3x3 square around it
		at = make(5);
		b = fire(at, false);
		SlotItem[][] after = grid();
		for (int c = Math.max(0, at[0] - 1); c <= Math.min(6, at[0] + 1); c++)
			for (int r = Math.max(0, at[1] - 1); r <= Math.min(6, at[1] + 1); r++) assertTrue(gone(after, b[c][r]));
		// magic: clears every fruit of the chained colour
		at = make(6);
		b = fire(at, true);
		after = grid();
		int colour = -1;
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++)
				if (gone(after, b[c][r]) && b[c][r].getRow() != 6) colour = b[c][r].getRow();
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++)
				if (b[c][r].getRow() == colour) assertTrue(gone(after, b[c][r]));
		// row or column, then cross
		for (int n = 7; n <= 8; n++) {
			at = make(n);
			// Mode 8 clears its row and mode 9 its column; any other mode, 10 among them, must
			// clear both.
			int kind = mode(grid()[at[0]][at[1]]);
			b = fire(at, false);
			after = grid();
			for (int i = 0; i < 7; i++) {
				if (kind != 9) assertTrue(gone(after, b[i][at[1]]));
				if (kind != 8) assertTrue(gone(after, b[at[0]][i]));
			}
		}
		// score labels (FlyingLabel for a chain under 5, BadgeLabel from 5) run their fade and scale once
		assertEquals(2, labelModifiers(3));
		assertEquals(2, labelModifiers(5));
	}

	/** Plays a chain of n (fillers first when there is none); the most modifiers a score label held at once after. */
	private int labelModifiers(int n) {
		List<int[]> cells = null;
		for (int tries = 0; (cells = chain(grid(), n, p -> true)) == null && tries < 8; tries++) filler(null);
		drag(cells);
		int[] most = { 0 };
		// The condition always returns false, so waitFor just samples for 0.7 seconds while the
		// largest count is kept.
		game.waitFor(() -> {
			game.onUpdateThread(() -> most[0] = Math.max(most[0], labelModifiers(game.activity.getEngine().getScene())));
			return false;
		}, 0.7);
		return most[0];
	}

	private static int labelModifiers(org.andengine.c.a_2 e) {
		// The modifiers list is read only on FlyingLabel and BadgeLabel nodes; the largest count
		// anywhere in the tree is returned.
		int n = e instanceof FlyingLabel || e instanceof BadgeLabel ? list(org.andengine.c.a_2.class, e, "modifiers").size() : 0;
		for (org.andengine.c.a_2 child : e.getChildren()) n = Math.max(n, labelModifiers(child));
		return n;
	}


	private void tapEntity(org.andengine.c.a_2 e) {
		float[] at = new float[2];
		game.onUpdateThread(() -> {
			// The tap point is computed on the update thread from the node's scene position.
			at[0] = e.getSceneX() + e.x() / 2;
			at[1] = e.getSceneY() + e.y() / 2;
		});
		game.tap(at[0], at[1]);
	}

	/** Update handlers (timers) on an entity, counted in the engine stand-in. */
	private int handlers(Object entity) throws Exception {
		return list(org.andengine.c.a_2.class, entity, "updateHandlers").size();
	}

	/** A list the engine stand-in keeps on an entity or the engine (update handlers, modifiers). */
	private static List<?> list(Class<?> owner, Object o, String name) {
		try {
			// The field is looked up on owner, not on o's runtime class, so it is found even when
			// it is declared on a superclass.
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			return (List<?>) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void winRunsBonusSavesStarsAndNextLevelLoads() throws Exception {
		playLevel(null);
		// red chains, longest first, until the 10 reds are in; the HUD stars light at the thresholds
		for (int moves = 0; g.canRestart && moves < 15; moves++) {
			SlotItem[][] b = grid();
			List<int[]> cells = null;
			for (int n = 6; n >= 3 && cells == null; n--) cells = chain(b, n, p -> b[p[0]][p[1]].getRow() == 0);
			play(cells != null ? cells : chain(b, 3, p -> true));
			if (g.canRestart) assertEquals(starsFor(g.score), lit("fruit.xml#57", 0, 130));
		}
		assertTrue("bonus banner", game.waitFor(() -> game.find("fruit.xml#3") != null, 10));
		int score = g.score;
		// The HUD appears only after the bonus phase, which can take a while.
		assertTrue(game.waitFor(() -> g.hud != null, 30));
		assertTrue("the bonus turns moves left into points", g.score > score);
		assertNotNull(game.find("action.xml#25"));
		int stars = starsFor(g.score);
		// The stars earned are stored as a string under "rIDMap0" and in mapIds, and the score
		// under "rScoreMap0".
		assertEquals(Integer.toString(stars), prefs.getString("rIDMap0", null));
		assertEquals(g.score, prefs.getInt("rScoreMap0", -1));
		assertEquals(Integer.toString(stars), ResourceManager.getInstance().mapIds.elementAt(0));
		assertTrue(game.waitFor(() -> lit("action.xml#1", 0, 800) == stars, 3));
		// the bonus phase has ended: no more timers pile up on the board
		int timers = handlers(g.board);
		game.waitSeconds(2);
		assertEquals(timers, handlers(g.board));
		// nor does the bonus banner's removal stay on the engine
		assertTrue(list(org.andengine.b.a_2.class, game.activity.getEngine(), "updateHandlers").stream()
				.noneMatch(h -> h.getClass().getSimpleName().equals("PathSpriteFinisher")));

		GameBoardScene old = g.board;
		tapEntity(g.hud.nextLevelButton);
		assertTrue(game.waitFor(() -> g.board != old && g.canRestart, 8));
		// Moving on stores 1 as the current map, spends a life (5 to 4), and starts a 15-minute
		// countdown.
		assertEquals(1, prefs.getInt("rCurrMap", -1));
		assertEquals(4, prefs.getInt("turn", -1));
		assertEquals(15, GameGlobals.minutesToNextLife); // the spent life comes back through the countdown
		assertEquals(500, ResourceManager.getInstance().gameMap.getTargetScore());
		assertEquals("500", goal());
		assertEquals("25 move", limit());
	}

	@Test
	public void oneStarWinThenContinueToTheMap() throws Exception {
		// level 1 with one red fruit to link in one move
		playLevel(() -> change(new Target(0, 1), 0, 1, null));
		SlotItem[][] b = grid();
		play(chain(b, 3, p -> b[p[0]][p[1]].getRow() == 0));
		assertTrue(game.waitFor(() -> g.hud != null, 20));
		// Three fruits at 10 each give 30, below every threshold, so no HUD star lights, yet one
		// star is saved and shown.
		assertEquals(30, g.score);
		assertEquals(0, lit("fruit.xml#57", 0, 130));
		assertEquals("1", prefs.getString("rIDMap0", null));
		assertEquals(30, prefs.getInt("rScoreMap0", -1));
		game.waitSeconds(1.5);
		assertEquals(1, lit("action.xml#1", 0, 800));
		tapEntity(g.hud.continueButton);
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 5));
	}


	@Test
	public void timeAndMovesRunOutLoseRetryAndMap() throws Exception {
		// level 1 on a 3-second clock: it starts only after the goals banner
		playLevel(() -> change(null, 3, 0, null));
		assertEquals("3s", limitAtStart);
		long start = System.currentTimeMillis();
		// The clock goes from 3s to 1s only after more than two seconds, because it starts after
		// the banner.
		assertTrue(game.waitFor(() -> "1s".equals(limit()), 3));
		assertTrue(game.waitFor(() -> g.info != null, 5));
		assertTrue(System.currentTimeMillis() - start > 2000);
		assertNotNull(game.find("action.xml#21"));
		// Losing on time does not cost a life yet; only retrying or leaving does.
		assertEquals(5, GameGlobals.lives);
		// retry (a life) on one move, with a fixed cell at (3,3)
		int[][] fixed = new int[7][7];
		for (int[] column : fixed) Arrays.fill(column, 1);
		fixed[3][3] = 0;
		game.onUpdateThread(() -> change(null, 0, 1, fixed));
		LevelCompleteScene lost = g.info;
		GameBoardScene old = g.board;
		// The claim button retries: a life is spent, an alarm is set, and the board is rebuilt
		// with the swapped level.
		tapEntity(lost.claimButton);
		assertTrue(game.waitFor(() -> g.board != old && g.canRestart, 8));
		assertEquals(4, prefs.getInt("turn", -1));
		assertTrue(alarmSet());
		assertEquals("1 move", limit());
		// clearing under the fixed cell: its cell right below fills by a diagonal slide from the next column
		SlotItem[][] before = grid();
		// The chain lies in column 3 below row 3, under the fixed cell.
		SlotItem[][] after = play(chain(before, 3, p -> p[0] == 3 && p[1] > 3));
		assertTrue(full(after));
		assertTrue(Arrays.asList(before[2]).contains(after[3][4]) || Arrays.asList(before[4]).contains(after[3][4]));
		assertTrue(game.waitFor(() -> g.info != lost && g.info != null, 5));
		assertNull(g.hud);
		// map (a life too)
		tapEntity(g.info.refillButton);
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 5));
		// Going to the map costs another life, 4 to 3.
		assertEquals(3, prefs.getInt("turn", -1));
	}


	/** Back (pause), the next level's data, replay (a life): the new board plays that level. */
	private void replayWith(int level) {
		// Back opens the pause popup; the new level data is loaded on the update thread, and
		// button 1 replays it.
		game.back();
		assertNotNull(game.find("action.xml#23"));
		game.onUpdateThread(() -> LevelManager.getInstance().loadLevel(level));
		GameBoardScene old = g.board;
		tapPopupButton(1);
		assertTrue(game.waitFor(() -> g.board != old && g.canRestart, 8));
	}

	/** Plays chains (one with a cell passing the test, else any) until the goal drops below its start. */
	private void countDown(String start, BiPredicate<SlotItem[][], int[]> wanted) {
		assertEquals(start, goal());
		// Stops after 5 moves; the goal must end below its starting value.
		for (int moves = 0; moves < 5 && start.equals(goal()); moves++) {
			SlotItem[][] b = grid();
			List<int[]> cells = chain(b, 3, p -> wanted.test(b, p));
			play(cells != null ? cells : chain(b, 3, p -> true));
			game.waitFor(() -> !start.equals(goal()), 3);
		}
		assertTrue(goal(), Integer.parseInt(goal()) < Integer.parseInt(start));
	}

	@Test
	public void pauseResumeReplayQuitAndEachGoalKind() throws Exception {
		// level 2: a score goal
		playLevel(() -> LevelManager.getInstance().loadLevel(1));
		assertEquals("500", goal());
		// Pausing sets restartRequested; popup button 0 resumes, closing the popup and clearing
		// the flag.
		game.tap(279, 680);
		assertNotNull(game.find("action.xml#23"));
		assertTrue(g.restartRequested);
		tapPopupButton(0);
		assertNull(game.find("action.xml#23"));
		assertFalse(g.restartRequested);
		countDown("500", (b, p) -> true);
		assertEquals(5, GameGlobals.lives);

		replayWith(3);
		// Replaying spends a life, 5 to 4, and sets the alarm.
		assertEquals(4, prefs.getInt("turn", -1));
		assertTrue(alarmSet());
		assertEquals("0", score());
		// walls: a fruit cleared beside one breaks it
		countDown("5", (b, p) -> wall(b, p[0] - 1, p[1]) || wall(b, p[0] + 1, p[1]) || wall(b, p[0], p[1] + 1));
		// scenery under fruits
		replayWith(6);
		int[][] scenery = ResourceManager.getInstance().gameMap.getGrid();
		countDown("8", (b, p) -> scenery[p[0]][p[1]] == 3);
		// ice
		replayWith(4);
		countDown("8", (b, p) -> mode(b[p[0]][p[1]]) == 27);
		// baskets: red or blue fruits fall in
		replayWith(7);
		countDown("6", (b, p) -> p[0] % 2 == 1 && p[1] >= 4);
		// Four replays have taken the lives from 5 to 1; quitting to the map spends the last one.
		assertEquals(1, prefs.getInt("turn", -1));

		// quit to the map (a life)
		game.back();
		tapPopupButton(2);
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene, 5));
		assertEquals(0, prefs.getInt("turn", -1));
	}

	private boolean alarmSet() {
		return shadowOf((AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm() != null;
	}

	private static boolean wall(SlotItem[][] b, int c, int r) {
		// A wall is a slot of colour -1.
		return c >= 0 && c < 7 && r >= 0 && r < 7 && b[c][r] != null && b[c][r].getRow() == -1;
	}
}
