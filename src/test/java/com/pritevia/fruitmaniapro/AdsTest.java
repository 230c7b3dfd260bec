/*
 * Drives the game under Robolectric through GameDriver, starting it in each test and stopping it
 * in tearDown. One test walks menu, map, level, pause and back to the map, and checks the banner
 * and the promotion icon at each step. A second opens the promotion panel by its handle, taps an
 * app, checks the store intent, then closes the panel. A third launches the ranks page as the
 * launcher would. Helpers find views by type, send touches, run the panel's animations on the main
 * looper and wait for a sprite to stop moving.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.icon.IconWrapper;
import com.google.ads.AdView;
import com.pritevia.promo.ui.AppPromoView;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.ResultScene;
import sub.packages.app.RanksApp;

/** Banner ads per screen, the promotion panel and the ranks page. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets its own driver.
	 */
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		// Stops the game after every test, pass or fail, so the next start finds nothing left
		// running.
		game.stop();
	}

	@Test
	public void bannerShownOnMenuAndMapHiddenInLevel() throws Exception {
		// Stores "help" as false before start, so the tap on menu.xml#1 is expected to reach
		// LevelScene rather than the tutorial.
		RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE).edit()
				.putBoolean("help", false).commit();
		game.start();
		AdView ad = find(game.activity.getWindow().getDecorView(), AdView.class);
		// The banner has already requested an ad by the time start returns.
		assertNotNull(ad.getLastRequest());
		// waitFor polls until the condition holds or its limit runs out; a false result fails the
		// assert.
		assertTrue(game.waitFor(() -> game.find("menu.xml#1") != null, 10));
		// On the menu, which is a ResultScene here, both the banner and the promotion icon must
		// show.
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && ad.isShown() && IconWrapper.isVisible(), 5));
		game.tap("menu.xml#1");
		// The map keeps the banner but hides the icon.
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && ad.isShown() && !IconWrapper.isVisible(), 10));
		assertTrue(game.waitFor(() -> game.find("action.xml#18") != null, 5));
		// Fixed screen coordinates, so this depends on the map layout placing level 1 there.
		game.tap(240, 730); // level 1
		assertTrue(game.waitFor(() -> game.find("action.xml#22") != null, 5));
		// The popup slides in, so its position is read only once it has stayed still; an earlier
		// read could miss the button.
		float[] play = settled("action.xml#6"); // play in the sliding-in popup
		game.tap(play[0], play[1]);
		// Only in play is the banner hidden.
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene && !ad.isShown(), 10));
		assertFalse(IconWrapper.isVisible());
		// The test waits for canRestart before pressing back, so back opens the pause panel.
		assertTrue(game.waitFor(() -> ((GameScene) game.scene()).canRestart, 10));
		game.back();
		assertTrue(game.waitFor(() -> game.find("action.xml#23") != null, 5)); // pause panel
		game.tap(290, 500); // its map button
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && ad.isShown(), 10));
	}

	@Test
	public void promotionPanelListsAppsOpensAndClosesByItsHandle() throws Exception {
		game.start();
		// The layout is assumed here: root's first child holds the handle icon and its second
		// holds the panel.
		AppPromoView promo = find(game.activity.getWindow().getDecorView(), AppPromoView.class);
		assertTrue(game.waitFor(() -> promo.getChildCount() > 0, 10));
		ViewGroup root = (ViewGroup) promo.getChildAt(0);
		View handleIcon = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		ViewGroup panel = (ViewGroup) root.getChildAt(1);
		ListView list = find(panel, ListView.class);
		// The animations run first so the panel has reached its closed place before it is
		// measured.
		animate();
		// Closed means the panel starts at or past the right edge of the promotion view.
		assertTrue(screenX(panel) >= promo.getWidth()); // closed: only the handle on the right edge

		tap(handleIcon);
		animate();
		// Open means at least half the panel is inside the view.
		assertTrue(screenX(panel) + panel.getWidth() / 2 < promo.getWidth());
		assertEquals(3, list.getAdapter().getCount());
		// All three entries must be laid out as rows, not just present in the adapter.
		assertEquals(3, list.getChildCount());
		tap(list.getChildAt(1));
		// A tap on the second row must start an ACTION_VIEW intent for that app's store page.
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.promo.bubbles", intent.getDataString());

		tap(handleIcon);
		animate();
		assertTrue(screenX(panel) >= promo.getWidth());
	}

	@Test
	public void ranksPageLoadsTheRanksUrlAndBackClosesIt() throws Exception {
		game.start();
		// The game must use the driver server's ranks URL, and the page must load exactly that
		// URL.
		assertEquals(game.server.ranksUrl(), GameGlobals.ranksUrl);
		// Started as the device does from the manifest's launcher entry.
		Intent launch = GameDriver.launcherIntent(RanksApp.class.getName());
		assertNotNull(launch);
		// setup takes the activity through create, start and resume before the view is searched.
		RanksApp ranks = Robolectric.buildActivity(RanksApp.class, launch).setup().get();
		WebView web = find(ranks.getWindow().getDecorView(), WebView.class);
		assertEquals(game.server.ranksUrl(), shadowOf(web).getLastLoadedUrl());
		// The progress bar is still showing right after setup.
		assertTrue(find(ranks.getWindow().getDecorView(), ProgressBar.class).isShown());
		ranks.onBackPressed();
		// Back finishes the page instead of going to another screen.
		assertTrue(ranks.isFinishing());
	}

	/** Centre of the sprite showing this region once it has stopped moving for 0.3 s. */
	private float[] settled(String region) {
		// One-element arrays let the lambda update this state, since locals it captures must be
		// effectively final.
		float[][] seen = { null };
		long[] since = { 0 };
		assertTrue(game.waitFor(() -> {
			float[] at = game.find(region);
			// A change of position, or the sprite going missing, restarts the 300 ms clock.
			if (at == null || !Arrays.equals(at, seen[0])) {
				seen[0] = at;
				since[0] = System.currentTimeMillis();
			}
			// For example, first seen at 1000 ms and unchanged at 1300 ms gives true; a move at
			// 1200 ms restarts the wait from there.
			return at != null && System.currentTimeMillis() - since[0] >= 300;
		}, 5));
		return seen[0];
	}

	/** Lets the panel's slide/fade animations (1 s) run to their end. */
	private static void animate() {
		// Runs the main looper's queued work for 1.5 s of clock time, which covers the 1 s
		// animations with a margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/**
	 * Position in screen coordinates, so the parents' padding and offsets are included.
	 */
	private static int screenX(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[0];
	}

	private static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same time at (1, 1) inside the view make a plain click, not a long
		// press.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Depth-first search that can return v itself; the first match wins and null means none was
	 * found.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
