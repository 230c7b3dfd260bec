/*
 * Drives the game in Robolectric tests the way a player and the device would. start() brings up
 * the server, points GameGlobals at it, takes GameActivity through its lifecycle and runs any
 * services it asked for. stop() halts the engine, the server and the connection threads so none of
 * it reaches the next test. Every wait goes through run(), which idles the main looper and runs
 * started services until a condition holds or time is up, so touches, back presses and alarms each
 * pause briefly. screen() walks the scene and HUD on the update thread into text lines, which
 * find(), tap(String) and shows() read.
 */
package com.pritevia.fruitmaniapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import elranix.gs.ads.LevelManager;
import elranix.gs.net.Connection;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.GameSession;
import elranix.gs.service.ServiceFruitLinkMania;
import server.GameServer;

/** Starts the game under Robolectric and plays it by touches, as the launcher and the tests do. */
public class GameDriver {
	public final GameServer server = new GameServer();
	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	/**
	 * How many toasts newToast() has already reported; text comes back only when ShadowToast's
	 * count has moved past this.
	 */
	private int toastsSeen;

	/**
	 * The order is needed: the server and GameGlobals come first, the engine is put into
	 * LevelManager between create() and start(), and started services run last, after the
	 * lifecycle calls that may ask for them. Returns this so calls can chain.
	 */
	public GameDriver start() throws Exception {
		startServer();
		controller = Robolectric.buildActivity(GameActivity.class).create();
		// LevelManager is made once per JVM and keeps the engine it first saw: the program starts once
		// per process, the tests many times.
		Field engine = LevelManager.class.getDeclaredField("engine");
		engine.setAccessible(true);
		engine.set(LevelManager.getInstance(), controller.get().getEngine());
		activity = controller.start().postCreate(null).resume().visible().get();
		runStartedServices();
		return this;
	}

	/** Starts the stand-in game server and points the game's settings at it. */
	public void startServer() throws Exception {
		GameSession.clearSession();
		server.start();
		GameGlobals.serverHost = server.host();
		GameGlobals.serverPort = server.port();
		GameGlobals.pictureUrl = server.pictureUrl();
		GameGlobals.ranksUrl = server.ranksUrl();
	}

	public void stop() {
		// Stops between frames, after the work in hand (such as the loading): left running, it would
		// load into the next test's game.
		if (activity != null) {
			onUpdateThread(() -> activity.getEngine().stop());
		}
		server.stop();
		// The game's connections end with the server and post their notice to the main thread: it
		// shows here, not in the next test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only Connection threads are joined, each for at most five seconds; one still alive
			// after that is left running and the loop goes on.
			if (thread instanceof Connection) {
				try {
					thread.join(5000);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the game run (the update thread and the main looper) until the condition holds. The time
	 * given is what a quick machine needs; slower ones get three times as long.
	 */
	public boolean waitFor(BooleanSupplier condition, double seconds) {
		// Example: waitFor(c, 10) polls for up to 30 seconds and returns true as soon as c holds.
		return run(condition, 3 * seconds);
	}

	public void waitSeconds(double seconds) {
		// A condition that never holds makes run() use the whole time, untripled, while the game
		// keeps running.
		run(() -> false, seconds);
	}

	/**
	 * Each round idles the looper and runs new services before checking, so work they post is seen
	 * in the same round, then sleeps 20 ms. The deadline is checked after the condition, so a zero
	 * time still gives one check.
	 */
	private boolean run(BooleanSupplier condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(20);
		}
	}

	public Object scene() {
		return LevelManager.getInstance().getCurrentScene();
	}

	/** Runs the code on the update thread, between frames, and waits for it. */
	public void onUpdateThread(Runnable runnable) {
		CountDownLatch done = new CountDownLatch(1);
		// countDown sits in finally so a throwing runnable still releases the wait; the exception
		// is not passed back to the caller.
		activity.a(() -> {
			try {
				runnable.run();
			} finally {
				done.countDown();
			}
		});
		try {
			// The result of await is ignored: after 30 seconds the caller goes on whether or not
			// the runnable has run.
			done.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void tap(float x, float y) {
		touch(0, x, y);
		touch(1, x, y);
		waitSeconds(0.3);
	}

	/**
	 * points holds x,y pairs: down at the first, four evenly spaced moves along each leg, up at
	 * the last. Example: drag(240, 700, 240, 100) moves to y 550, 400, 250, 100. An empty or
	 * odd-length array throws.
	 */
	public void drag(float... points) {
		touch(0, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			float fromX = points[i - 2], fromY = points[i - 1];
			for (int step = 1; step <= 4; step++) {
				// The difference times step is a float, so dividing by 4 does not truncate.
				touch(2, fromX + (points[i] - fromX) * step / 4, fromY + (points[i + 1] - fromY) * step / 4);
			}
		}
		touch(1, points[points.length - 2], points[points.length - 1]);
		waitSeconds(0.3);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.3);
	}

	private void touch(int action, float x, float y) {
		activity.getEngine().onTouch(action, x, y);
		waitSeconds(0.05);
	}

	/** Delivers the next scheduled alarm, as the device would when its time comes. */
	public boolean fireAlarm() {
		// Returns false when nothing is scheduled; otherwise fires the next alarm and waits 0.2 s
		// so what it starts can run.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		if (alarm == null) {
			return false;
		}
		alarms.fireAlarm(alarm);
		waitSeconds(0.2);
		return true;
	}

	/** Robolectric records started services without running them: run each as the system would. */
	private void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Each poll removes one recorded intent; intents for other services are dropped unrun.
		// startCommand gets flags 0 and start id 1 every time.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (ServiceFruitLinkMania.class.getName().equals(intent.getComponent().getClassName())) {
				Robolectric.buildService(ServiceFruitLinkMania.class, intent).create().startCommand(0, 1);
			}
		}
	}

	/** The latest toast, when one was shown since the last call; else null. */
	public String newToast() {
		// Counts, not texts, are compared, so the same text shown again counts as new.
		int shown = ShadowToast.shownToastCount();
		if (shown == toastsSeen) {
			return null;
		}
		toastsSeen = shown;
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs an activity the game started for a result, as the system would, and hands the result back. */
	public int runForResult(Intent intent) throws ClassNotFoundException {
		// setup() runs the screen's create, start, resume and visible; idling runs what it posted,
		// and its recorded code and data go to the game's activity with the original intent as the
		// request.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int code = shadowOf(screen).getResultCode();
		shadowOf(activity).receiveResult(intent, code, shadowOf(screen).getResultIntent());
		return code;
	}

	/** The intent the device's launcher sends for this activity's MAIN/LAUNCHER entry, or null when the manifest gives it none. */
	public static Intent launcherIntent(String activityName) {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (entry.activityInfo.name.equals(activityName) && entry.activityInfo.exported) {
				return main.setClassName(app, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return null;
	}

	public List<Notification> notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** What a person would see: each visible text and sprite on the screen, HUD last (it is on top). */
	public List<String> screen() {
		// The camera is taken on the calling thread; the list is filled on the update thread and
		// read only after onUpdateThread's wait.
		List<String> lines = new ArrayList<>();
		org.andengine.b.a.c camera = activity.getEngine().getCamera();
		onUpdateThread(() -> {
			list(activity.getEngine().getScene(), camera, false, lines);
			if (camera.getHUD() != null) {
				list(camera.getHUD(), camera, true, lines);
			}
		});
		return lines;
	}

	/** Centre (screen coordinates) of the last-listed visible sprite with this region (any tile, or region/tile), or null. */
	public float[] find(String region) {
		float[] found = null;
		// Later matches replace earlier ones, so the last listed wins, which puts HUD sprites
		// ahead of scene ones.
		for (String line : screen()) {
			if (isSprite(line, region)) {
				// The last token is x,y,w,h and the centre is x + w/2, y + h/2. Example: "sprite r
				// at 100,200,40,60" gives 120, 230.
				String[] xywh = line.substring(line.lastIndexOf(' ') + 1).split(",");
				found = new float[] { Float.parseFloat(xywh[0]) + Float.parseFloat(xywh[2]) / 2,
						Float.parseFloat(xywh[1]) + Float.parseFloat(xywh[3]) / 2 };
			}
		}
		return found;
	}

	/** Whether this line of the screen lists a sprite with this region (any tile, or region/tile). */
	public static boolean isSprite(String line, String region) {
		// Requiring " at " or "/" right after the region keeps action.xml#1 from matching
		// action.xml#16.
		return line.startsWith("sprite " + region + " at ") || line.startsWith("sprite " + region + "/");
	}

	/** Taps the sprite showing this region (see find); fails when none is on the screen. */
	public void tap(String region) {
		float[] at = find(region);
		if (at == null) {
			throw new AssertionError(region + " is not on the screen: " + screen());
		}
		tap(at[0], at[1]);
	}

	/** Whether some visible text on the screen contains this. */
	public boolean shows(String text) {
		for (String line : screen()) {
			if (line.startsWith("text ") && line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void list(org.andengine.c.a_2 entity, org.andengine.b.a.c camera, boolean hud, List<String> lines) {
		// An invisible entity hides its whole subtree; an off-screen one is not listed, but its
		// children still are.
		if (!entity.isVisible()) {
			return;
		}
		float x = entity.getSceneX(), y = entity.getSceneY();
		if (!hud) {
			// Scene entities are shifted by the camera's scene position at 0 and scaled by
			// camera.p(); HUD entities keep their scene position as it is.
			x = (x - camera.getSceneX(0)) * camera.p();
			y = (y - camera.getSceneY(0)) * camera.p();
		}
		boolean onScreen = x + entity.x() > 0 && x < camera.getWidth() && y + entity.y() > 0 && y < camera.getHeight();
		String at = String.format(" at %d,%d,%d,%d", Math.round(x), Math.round(y), Math.round(entity.x() * camera.p()),
				Math.round(entity.y() * camera.p()));
		if (onScreen && entity instanceof org.andengine.c.e.b_2) {
			lines.add("text \"" + ((org.andengine.c.e.b_2) entity).getText() + "\"" + at);
		} else if (onScreen && entity instanceof org.andengine.c.d.e) {
			org.andengine.opengl.c.d.b region = ((org.andengine.c.d.e) entity).getTextureRegion();
			String tile = entity instanceof org.andengine.c.d.a_2 ? "/" + ((org.andengine.c.d.a_2) entity).M() : "";
			// A missing region or region name is listed as "image"; the tile suffix is added only
			// for org.andengine.c.d.a_2 entities.
			lines.add("sprite " + (region == null || region.getName() == null ? "image" : region.getName()) + tile + at);
		}
		for (org.andengine.c.a_2 child : entity.getChildren()) {
			list(child, camera, hud, lines);
		}
	}

	/** Stands for the process ending: records System.exit and ends the calling (update) thread quietly. */
	public static class ExitTrap extends SecurityManager {
		/**
		 * volatile because the exiting thread writes it and a test thread reads it.
		 */
		volatile Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// ThreadDeath unwinds the calling thread, and the default uncaught handler prints
			// nothing for it.
			throw new ThreadDeath();
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
