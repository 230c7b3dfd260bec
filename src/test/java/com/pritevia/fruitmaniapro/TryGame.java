package com.pritevia.fruitmaniapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher (README): starts the game and plays it by the commands read from the file named by
 * -Dfruit.input, or from standard input, printing what a person would see after each.
 */
@RunWith(RobolectricTestRunner.class)
public class TryGame {
	private final GameDriver game = new GameDriver();
	private int notificationsSeen;

	@Test
	public void play() throws Exception {
		String input = System.getProperty("fruit.input");
		BufferedReader in = new BufferedReader(input == null ? new InputStreamReader(System.in) : new FileReader(input));
		GameDriver.ExitTrap exit = new GameDriver.ExitTrap();
		System.setSecurityManager(exit);
		game.start();
		game.waitSeconds(1);
		show();
		String line;
		commands: while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			switch (words[0]) {
			case "tap":
				game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "drag":
				float[] points = new float[words.length - 1];
				for (int i = 0; i < points.length; i++) {
					points[i] = Float.parseFloat(words[i + 1]);
				}
				game.drag(points);
				break;
			case "back":
				game.back();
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
				System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 ... | back | wait S | fire | show | quit");
				continue;
			}
			show();
			if (exit.status != null) {
				System.out.println("the game ended (System.exit " + exit.status + ")");
				break;
			}
		}
		System.setSecurityManager(null);
		game.stop();
	}

	private void show() throws Exception {
		System.out.println("scene: " + (game.scene() == null ? "-" : game.scene().getClass().getSimpleName()));
		for (String item : game.screen()) {
			System.out.println("  " + item);
		}
		String toast = game.newToast();
		if (toast != null) {
			System.out.println("toast: " + toast);
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("started: " + started);
			if (started.getComponent() != null && started.getComponent().getClassName().endsWith("PurchaseMyActivity")) {
				System.out.println("purchase result: " + (game.runForResult(started) == android.app.Activity.RESULT_OK ? "paid" : "not paid"));
			}
		}
		for (Notification n : game.notifications().subList(notificationsSeen, game.notifications().size())) {
			notificationsSeen++;
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
