/*
 * Runs the game, or another activity through its launcher intent, under Robolectric and drives it
 * with text commands, one per line. Each command goes either to GameDriver (tap, drag, back, wait,
 * fire) or to the activity's lifecycle and views (home, resume, tapview, back off the game). After
 * the command, show() prints the scene, the listed Android views and any new toast, started
 * activity and notification. The view list is rebuilt by every show(), so tapview N always refers
 * to the numbering of the latest listing.
 */
package com.pritevia.fruitmaniapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher (README): starts the game, or the activity named by -Dfruit.activity through its
 * launcher entry, and plays it by the commands read from the file named by -Dfruit.input, or from
 * standard input, printing what a person would see after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi") // a device screen as large as the game's camera, so views and sprites share coordinates
public class TryGame {
	private final GameDriver game = new GameDriver();
	/**
	 * The activity's lifecycle controller, from game.start() or built from a launcher intent; home
	 * and resume act through it.
	 */
	private ActivityController<? extends Activity> screen;
	/**
	 * Filled by listViews during each show(), numbered from 1 in listing order; tapView indexes
	 * into it.
	 */
	private final List<View> views = new ArrayList<>();
	/**
	 * Wall time up to which the main looper has been idled; show() advances the looper by the time
	 * since then.
	 */
	private long clockSynced = System.currentTimeMillis();
	/**
	 * Count of notifications already printed, so that show() prints only the ones after it.
	 */
	private int notificationsSeen;

	@Test
	public void play() throws Exception {
		String input = System.getProperty("fruit.input");
		BufferedReader in = new BufferedReader(input == null ? new InputStreamReader(System.in) : new FileReader(input));
		GameDriver.ExitTrap exit = new GameDriver.ExitTrap();
		// The trap records an exit status, which the loop checks after each command.
		System.setSecurityManager(exit);
		String name = System.getProperty("fruit.activity", GameActivity.class.getName());
		// The loop tells the two cases apart by game.activity being null; tap and drag need the
		// game's own activity.
		if (name.equals(GameActivity.class.getName())) {
			screen = game.start().controller;
		} else {
			Intent launch = GameDriver.launcherIntent(name);
			if (launch == null) {
				System.out.println(name + " has no launcher entry in the manifest");
				return;
			}
			game.startServer();
			screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup();
		}
		game.waitSeconds(1);
		show();
		String line;
		commands: while ((line = in.readLine()) != null) {
			// An empty line splits to a single empty word, which falls into the show case and only
			// prints the screen again.
			String[] words = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			// A stopped screen refuses input commands, but home, resume, wait, fire, show and quit
			// still run.
			if (!screen.get().isResumed() && words[0].matches("tap|drag|tapview|back")) {
				System.out.println("in the background: resume first");
				continue;
			}
			if (game.activity == null && words[0].matches("tap|drag")) {
				System.out.println("this screen takes: tapview N | back | home | resume | wait S | fire | show | quit");
				continue;
			}
			switch (words[0]) {
			case "tapview":
				tapView(Integer.parseInt(words[1]));
				break;
			case "home":
				// Pause then stop, as pressing home does; resume reverses this with restart then
				// resume, and the 0.3 s wait lets the lifecycle callbacks settle.
				screen.pause().stop();
				game.waitSeconds(0.3);
				break;
			case "resume":
				screen.restart().resume();
				game.waitSeconds(0.3);
				break;
			case "tap":
				game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "drag":
				// The remaining words are read as a flat list of points, e.g. "drag 10 20 30 40"
				// gives {10, 20, 30, 40}.
				float[] points = new float[words.length - 1];
				for (int i = 0; i < points.length; i++) {
					points[i] = Float.parseFloat(words[i + 1]);
				}
				game.drag(points);
				break;
			case "back":
				// A screen other than the game gets the activity's own back handling.
				if (game.activity == null) {
					screen.get().onBackPressed();
				} else {
					game.back();
				}
				break;
			case "wait":
				game.waitSeconds(Double.parseDouble(words[1]));
				break;
			case "fire":
				System.out.println(game.fireAlarm() ? "alarm delivered" : "no alarm set");
				break;
			case "quit":
				break commands;
			case "show":
			case "":
				break;
			default:
				System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 ... | tapview N | back | home | resume | wait S | fire | show | quit");
				// Skips show() and the end checks, since nothing happened.
				continue;
			}
			show();
			// Checked after show(), so the last screen is printed before the loop ends.
			if (exit.status != null) {
				System.out.println("the game ended (System.exit " + exit.status + ")");
				break;
			}
			if (screen.get().isFinishing()) {
				System.out.println("the screen closed");
				break;
			}
		}
		// The activity is resumed again before game.stop, so the stop starts from the resumed
		// state.
		System.setSecurityManager(null);
		if (!screen.get().isResumed()) {
			screen.restart().resume();
		}
		game.stop();
	}

	private void show() throws Exception {
		// Lets the main looper's clock catch up with the time that passed, so that view animations end.
		long now = System.currentTimeMillis();
		// Robolectric's looper does not advance by itself; e.g. if 1200 ms passed since the last
		// show(), tasks due within those 1.2 s run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clockSynced));
		clockSynced = now;
		// Numbering restarts with each listing, so an old view number can point at a different
		// view after this.
		views.clear();
		if (!screen.get().isResumed()) {
			System.out.println("in the background (the device's home screen)");
		} else {
			if (game.activity != null) {
				System.out.println("scene: " + (game.scene() == null ? "-" : game.scene().getClass().getSimpleName()));
				for (String item : game.screen()) {
					System.out.println("  " + item);
				}
			} else {
				System.out.println("screen: " + screen.get().getClass().getSimpleName());
			}
			// Walks the views under the activity's content area, the same area on game and
			// non-game screens.
			ViewGroup content = screen.get().findViewById(android.R.id.content);
			for (int i = 0; i < content.getChildCount(); i++) {
				listViews(content.getChildAt(i), content);
			}
		}
		String toast = game.newToast();
		if (toast != null) {
			System.out.println("toast: " + toast);
		}
		Intent started;
		// Drains every intent started since the last show(); a purchase screen is run through the
		// driver for its result, RESULT_OK printing as paid.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("started: " + started);
			if (started.getComponent() != null && started.getComponent().getClassName().endsWith("PurchaseMyActivity")) {
				System.out.println("purchase result: " + (game.runForResult(started) == android.app.Activity.RESULT_OK ? "paid" : "not paid"));
			}
		}
		// Only the notifications after the ones already seen are printed, e.g. with 2 seen and 3
		// posted, just the third, and the count becomes 3.
		for (Notification n : game.notifications().subList(notificationsSeen, game.notifications().size())) {
			notificationsSeen++;
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	/**
	 * Lists the Android views over the game that a person sees or touches: those with a touch or
	 * click listener (with the texts inside), and the others that show something of their own.
	 */
	private void listViews(View v, View window) throws Exception {
		// A hidden view hides its whole subtree, so nothing below it is listed.
		if (!v.isShown()) {
			return;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// A WebView draws nothing here, so it keeps the empty size of its wrapped content.
		int width = Math.max(v.getWidth(), v instanceof WebView ? 1 : 0), height = Math.max(v.getHeight(), v instanceof WebView ? 1 : 0);
		// The view must overlap the window, e.g. one at x -50 with width 40 ends at -10 and is
		// left out.
		boolean onScreen = width > 0 && height > 0 && at[0] < window.getWidth() && at[1] < window.getHeight() && at[0] + width > 0
				&& at[1] + height > 0;
		boolean touchable = shadowOf(v).getOnTouchListener() != null || v.hasOnClickListeners();
		boolean group = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0;
		// A fully transparent ColorDrawable does not count as showing something of its own.
		boolean background = v.getBackground() != null
				&& !(v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getAlpha() == 0);
		// Plain containers are not listed themselves, only walked into further down.
		if (onScreen && (touchable || !group || background)) {
			views.add(v);
			// A listed container that has only a background gets no text, so its children's texts
			// are not printed twice.
			String text = touchable || !group ? text(v) : "";
			System.out.println("  view " + views.size() + ": " + v.getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\"")
					+ String.format(" at %d,%d,%d,%d", at[0], at[1], v.getWidth(), v.getHeight()));
			if (v instanceof WebView) {
				String url = shadowOf((WebView) v).getLastLoadedUrl();
				System.out.println("    loads " + url);
				if (url != null && url.startsWith("http")) {
					// The page is fetched over the network and printed line by line with its tags
					// stripped.
					String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
					for (String pageLine : page.split("\n")) {
						// For example "<p>Hello <b>you</b></p>" becomes "Hello you".
						String words = pageLine.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
						if (!words.isEmpty()) {
							System.out.println("    | " + words);
						}
					}
				}
			}
		}
		// The children of a touchable view are not listed separately, since its text already
		// includes theirs and a tap lands on it.
		if (group && !touchable) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				listViews(((ViewGroup) v).getChildAt(i), window);
			}
		}
	}

	/**
	 * Joins the texts under a view depth-first, with one space between non-empty ones, e.g.
	 * children "A", "" and "B" give "A B"; a view that is neither a TextView nor a group gives "".
	 */
	private static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder texts = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String inner = text(((ViewGroup) v).getChildAt(i));
				texts.append(texts.length() > 0 && !inner.isEmpty() ? " " : "").append(inner);
			}
		}
		return texts.toString();
	}

	/** Touches the middle of view N of the last listing and lifts, as a finger would. */
	private void tapView(int number) {
		// Numbers are 1-based and checked against the last listing's size.
		if (number < 1 || number > views.size()) {
			System.out.println("no view " + number + " on the screen");
			return;
		}
		View v = views.get(number - 1);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The centre in window coordinates, e.g. a view at 100,200 sized 80x40 is touched at
		// 140,220.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		// Sent through the decor view, so the touch reaches whatever view lies on top at that
		// point, as a real touch would.
		View window = screen.get().getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The lift comes 50 ms after the press, within a tap's duration.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets click handlers and the screen changes they start run before the next listing.
		game.waitSeconds(0.3);
	}
}
