/*
 * Starts the game under Robolectric and checks that it reaches the ResultScene within 10 s, that
 * ResourceManager's menuMusic reports true from i() within 5 s and that IconWrapper reports
 * visible, then prints the screen listing.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertTrue;

import app.ui.icon.IconWrapper;
import elranix.gs.ads.ResourceManager;
import elranix.gs.scene2.ResultScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void startReachesTheMenu() throws Exception {
		game.start();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene, 10));
		assertTrue(game.waitFor(() -> ResourceManager.getInstance().menuMusic.i(), 5));
		assertTrue(IconWrapper.isVisible());
		System.out.println(game.screen());
	}
}
