/*
 * Tests the lives system from the stored preferences to the screen. Each test stores lives
 * ("turn") and minutes to the next life ("countturn"), starts the game through GameDriver and
 * opens the map. It then spends lives, fires alarms or buys lives, and checks the stored values,
 * GameGlobals and the popup texts. Each fired alarm counts as one minute, as 15 becoming 14 shows,
 * so a loop of fire() calls stands for time passing. tearDown clears the paid flag and stops the
 * driver, so a test's paid flag, server and running engine do not reach the next one.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renbetix.callbacks.CallbackHost;

import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.LevelScene;
import elranix.gs.scene2.ResultScene;
import net.calvevik.subactivity.PurchaseMyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LivesTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		// Cleared after every test, so a purchase made paid in one test is not paid in the next.
		CallbackHost.setPaidForTests(false);
		game.stop();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
	}

	/** Starts with the tutorial done and the given lives and minutes stored, and opens the map. */
	private void startOnMap(int lives, int minutes) throws Exception {
		// commit() writes at once, so the values are stored before start() runs.
		prefs().edit().putBoolean("help", false).putInt("turn", lives).putInt("countturn", minutes).commit();
		game.start();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && game.find("menu.xml#1") != null, 10));
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && game.find("action.xml#16") != null, 10));
		// The service's connection: its listeners are added on the main thread once it is open.
		assertTrue(game.waitFor(() -> GameGlobals.connection != null, 5));
		// The short pause lets those listeners be added before the test acts.
		game.waitSeconds(0.3);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE));
	}

	/** Delivers the next alarm as the device would, without the driver's pause. */
	private void fire() {
		assertTrue(alarms().peekNextScheduledAlarm() != null);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		// Only the main looper is idled: services the alarm started stay in Robolectric's queue
		// until the driver's next wait runs them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean livesPopupShown() {
		return game.find("action.xml#8") != null;
	}

	/** Closed: the popup's backdrop is gone and the map's markers answer again. */
	private boolean popupClosed() {
		return game.find("action.xml#14") == null;
	}

	/** Whether the popup panel with this region has slid to its place (centre x, y). */
	private boolean settled(String region, float y) {
		float[] at = game.find(region);
		// A panel still sliding misses the 1-pixel window, so the caller keeps waiting until it
		// stops.
		return at != null && Math.abs(at[0] - 240) < 1 && Math.abs(at[1] - y) < 1;
	}

	/** Level 1's marker, then (once slid in) the out-of-lives popup or the level popup. */
	private void tapLevelOne() {
		game.tap(240, 730);
		// Either popup counts: the out-of-lives one settles at y 377, the level one at y 427.
		assertTrue(game.waitFor(() -> settled("action.xml#8", 377) || settled("action.xml#22", 427), 5));
	}

	/** Plays level 1 and quits it from the pause screen, which costs a life. */
	private void quitLevelOne() {
		game.tap(240, 592);
		// Back is pressed only once canRestart holds, so it reaches a level that has finished
		// starting.
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene && ((GameScene) game.scene()).canRestart, 15));
		game.back();
		assertTrue(game.waitFor(() -> game.find("action.xml#23") != null, 5));
		game.tap(290, 500);
		assertTrue(game.waitFor(() -> game.scene() instanceof LevelScene && game.find("action.xml#16") != null, 10));
	}

	private boolean shownNotification(String title, String text) {
		for (Notification n : game.notifications()) {
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)) && text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void spentLifeComesBackThroughAlarms() throws Exception {
		startOnMap(5, 0);
		tapLevelOne();
		assertTrue(game.shows("Full lives"));
		quitLevelOne();
		// Quitting spent one life, 5 to 4, and one alarm now runs the countdown.
		assertEquals(4, prefs().getInt("turn", -1));
		assertEquals(1, alarms().getScheduledAlarms().size());
		tapLevelOne();
		assertTrue(game.shows("Get new lives in 15 minutes"));
		// One alarm takes one minute off: 15 becomes 14.
		fire();
		assertTrue(game.waitFor(() -> game.shows("Get new lives in 14 minutes"), 3));
		// The other 14 bring the countdown to zero, which returns the fifth life; with lives full,
		// no alarm is set again.
		for (int i = 0; i < 14; i++) {
			fire();
		}
		assertTrue(game.waitFor(() -> game.shows("Full lives"), 3));
		assertEquals(5, prefs().getInt("turn", -1));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Full again: the next spent life starts a new countdown.
		quitLevelOne();
		// The countdown restarts at 15 rather than going on from zero.
		assertEquals(15, GameGlobals.minutesToNextLife);
		assertEquals(1, alarms().getScheduledAlarms().size());
	}

	@Test
	public void notificationsOnlyWhenNotInFront() throws Exception {
		startOnMap(2, 1);
		// With 1 minute stored, one alarm ends it: 2 lives become 3, the countdown restarts at 15,
		// and nothing is notified while the activity is in front.
		fire();
		assertEquals(3, GameGlobals.lives);
		assertEquals(15, GameGlobals.minutesToNextLife);
		assertTrue(game.notifications().isEmpty());
		game.controller.pause();
		// Fifteen more minutes while paused give the fourth life and a fresh 15.
		for (int i = 0; i < 15; i++) {
			fire();
		}
		assertEquals(4, prefs().getInt("turn", -1));
		assertEquals(15, prefs().getInt("countturn", -1));
		fire(); // the service's broadcast to the notifying receiver
		assertTrue(shownNotification("Get new Lives", "Total 4 lives"));
		Notification notification = game.notifications().get(0);
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), opened.getComponent().getClassName());
		game.controller.resume();
	}

	@Test
	public void alarmInAFreshProcessKeepsTheStoredLives() throws Exception {
		startOnMap(3, 1);
		game.controller.pause();
		GameGlobals.lives = 0; // a new process: nothing in memory yet
		GameGlobals.minutesToNextLife = 0;
		// The alarm must work from the stored 3 lives and 1 minute, giving 4 and a new 15-minute
		// countdown.
		fire();
		assertEquals(4, prefs().getInt("turn", -1));
		assertEquals(15, prefs().getInt("countturn", -1));
		game.controller.resume();
	}

	@Test
	public void outOfLivesPopupClosesToTheMap() throws Exception {
		startOnMap(0, 7);
		tapLevelOne();
		assertTrue(livesPopupShown());
		assertTrue(game.shows("Get new lives in 7 minutes"));
		// The popup's close button; the back press below must close it the same way.
		game.tap(410, 267);
		assertTrue(game.waitFor(this::popupClosed, 5));
		tapLevelOne();
		assertTrue(livesPopupShown());
		assertTrue(game.waitFor(() -> game.shows("Get new lives in 7 minutes"), 2));
		game.back();
		assertTrue(game.waitFor(this::popupClosed, 5));
		tapLevelOne();
		assertTrue(livesPopupShown());
	}

	/** Runs the purchase screen the game started, as the system would, and hands its result back. */
	private int purchase() throws Exception {
		// The Buy tap only recorded the purchase screen's intent; it is taken here and checked
		// before being run.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PurchaseMyActivity.class.getName(), intent.getComponent().getClassName());
		return game.runForResult(intent);
	}

	@Test
	public void buyFiveLives() throws Exception {
		startOnMap(0, 7);
		tapLevelOne();
		// Marks earlier toasts as seen, so later checks count only toasts after the Buy tap.
		game.newToast();
		game.tap(195, 442);
		// Unpaid, the screen cancels and nothing changes: no lives, nothing stored, no toast, and
		// the popup stays open.
		assertEquals(Activity.RESULT_CANCELED, purchase());
		game.waitSeconds(0.5);
		assertEquals(0, GameGlobals.lives);
		assertEquals(0, prefs().getInt("turn", -1));
		assertNull(game.newToast());
		assertTrue(livesPopupShown());
		// The buttons answer again: Buy once more, now paid.
		CallbackHost.setPaidForTests(true);
		game.tap(195, 442);
		assertEquals(Activity.RESULT_OK, purchase());
		assertTrue(game.waitFor(this::popupClosed, 5));
		// Paid, the popup closes, one toast confirms, 5 lives are stored and the countdown is
		// cleared.
		assertEquals("Add 5 lives.", game.newToast());
		assertEquals(5, prefs().getInt("turn", -1));
		assertEquals(0, GameGlobals.minutesToNextLife);
		// The countdown's pending alarm no longer adds beyond 5 nor sets another.
		fire();
		assertEquals(5, GameGlobals.lives);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		tapLevelOne();
		assertTrue(game.shows("Full lives"));
	}
}
