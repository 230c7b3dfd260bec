/*
 * Tests sign-in, server pushes, leaderboards, progress sync, friend requests and sharing against
 * the driver's game server. Peer opens extra sockets that sign other accounts in using the
 * length-prefixed binary frames the app reads, and it collects the text of the command-20 messages
 * it receives. Each test reaches the menu through startAtMenu, signs in by a tap or from a stored
 * token, and then polls screen texts, toasts, preferences and server state. Some tests replace the
 * static Facebook.friends and Facebook.accept; tearDown restores both, closes the peer sockets and
 * stops the driver. playToEnd, board, chain and extend together make a small solver that drags
 * matching fruit chains until the level ends.
 */
package com.pritevia.fruitmaniapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.facebook.android.Facebook;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elranix.gs.ads.ResourceManager;
import elranix.gs.geometry.SlotItem;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene2.GameScene;
import elranix.gs.scene2.ResultScene;
import elranix.sprite.PieceSprite;

/** Sign-in, game server, friends and sharing (jobs 16-19), against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private final GameDriver game = new GameDriver();
	private final List<Peer> peers = new ArrayList<>();
	/**
	 * The static friend table is captured when the instance is built, so tearDown can put it back
	 * after a test replaces it.
	 */
	private final String[][] friends = Facebook.friends;

	@After
	public void tearDown() throws Exception {
		Facebook.friends = friends;
		Facebook.accept = true;
		// Closing a socket makes its reader thread's read throw, which ends that thread.
		for (Peer p : peers) p.socket.close();
		game.stop();
	}

	/** Another account on the game server, signed in from its own socket; keeps the messages (20) sent to it. */
	private class Peer {
		final Socket socket;
		final DataOutputStream out;
		final List<String> messages = new CopyOnWriteArrayList<>();

		/**
		 * Registers itself in peers before sending, so tearDown closes the socket even if the
		 * sign-in wait fails. It sends command -3 with the id, an address built from the id, and
		 * the name, then waits until the server lists the id as online, so a test can send right
		 * after construction.
		 */
		Peer(String id, String name) throws Exception {
			socket = new Socket(game.server.host(), game.server.port());
			out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			peers.add(this);
			send(-3, id, id + "@example.com", name);
			assertTrue(game.waitFor(() -> game.server.isOnline(id), 5));
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						// A frame is an int32 body length, one command byte, then the body. For
						// command 20 the first two bytes (a string's int16 count) are skipped and
						// the rest is decoded as UTF-16BE; for example "Hi" takes 6 bytes and the
						// text starts at offset 2.
						byte[] body = new byte[in.readInt()];
						int command = in.readByte();
						in.readFully(body);
						if (command == 20) messages.add(new String(body, 2, body.length - 2, "UTF-16BE"));
					}
				} catch (Exception e) {
				}
			});
			// As a daemon, a reader left blocked on its socket cannot keep the JVM alive.
			reader.setDaemon(true);
			reader.start();
		}

		/** Fields: Integer as int32, String as int16 count + UTF-16BE. */
		void send(int command, Object... fields) throws Exception {
			// The body is built first because the frame starts with its length. A string's count
			// is its char count, and writeChars writes two bytes per char, so "ab" takes 2 + 4
			// bytes. Any field that is not an Integer is cast to String and throws if it is
			// something else.
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream body = new DataOutputStream(buf);
			for (Object f : fields) {
				if (f instanceof Integer) {
					body.writeInt((Integer) f);
				} else {
					body.writeShort(((String) f).length());
					body.writeChars((String) f);
				}
			}
			// The order here matches what the reader thread parses: length, command, then body.
			out.writeInt(buf.size());
			out.writeByte(command);
			buf.writeTo(out);
			out.flush();
		}
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, so this opens the same preference file that the game and
		// MenuTest use.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UsJoyFruit", 0);
	}

	private void startAtMenu() throws Exception {
		// Marking the tutorial as done makes Play open the map instead.
		prefs().edit().putBoolean("help", false).commit();
		game.start();
		assertTrue(game.waitFor(() -> game.scene() instanceof ResultScene && game.find("menu.xml#1") != null, 10));
		// Any toast raised during start is read and dropped here, so later toast checks see only
		// new ones.
		game.newToast();
	}

	private void signInFromMenu() {
		game.tap("menu.xml#0");
		// Sign-in counts as done only when the session is active and the sign-in button has
		// disappeared.
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive && game.find("menu.xml#0") == null, 10));
	}

	/** The ask-for-help dialog opens after a sign-in when the server knows friends; its X closes it. */
	private void closeAskDialog() {
		assertTrue(game.waitFor(() -> game.screen().contains(ASK_BUTTON), 10));
		game.tap(410, 170);
		assertTrue(game.waitFor(() -> !game.screen().contains(ASK_BUTTON), 5));
	}

	/**
	 * The full line, bounds included, must match, so the button counts as absent until it stands
	 * at exactly this spot.
	 */
	private static final String ASK_BUTTON = "sprite image at 160,590,160,60";

	private boolean toast(String text) {
		// Waits up to five seconds for a new toast equal to text; any other toast that appears in
		// between is consumed and ignored.
		return game.waitFor(() -> text.equals(game.newToast()), 5);
	}

	/** Visible texts, in the order they are drawn. */
	private List<String> texts() {
		List<String> t = new ArrayList<>();
		for (String line : game.screen()) {
			// Skipping 6 characters removes the leading `text "`, and cutting at the last `" at `
			// keeps any quotes inside the text.
			if (line.startsWith("text \"")) t.add(line.substring(6, line.lastIndexOf("\" at ")));
		}
		return t;
	}

	@Test
	public void signInAndOutFromTheMenu() throws Exception {
		startAtMenu();
		signInFromMenu();
		assertEquals("100001", GameGlobals.player.id);
		assertEquals("Alex Player", prefs().getString("name", null));
		assertEquals("100001", prefs().getString("uid", null));
		assertEquals("alex@example.com", prefs().getString("email", null));
		// The stored token starts with "token-" followed by the uid.
		assertTrue(prefs().getString("rToken", "").startsWith("token-100001"));
		assertTrue(game.server.isOnline("100001"));

		// Opens settings by its screen point; share then posts, and action.xml#5 in the panel logs
		// out.
		game.tap(341, 605); // settings
		game.tap("action.xml#6"); // share
		assertTrue(toast("Post wall success."));
		game.tap("action.xml#5"); // log out
		assertTrue(game.waitFor(() -> !GameGlobals.sessionActive && game.find("menu.xml#0") != null, 5));
		assertNull(GameGlobals.player);
		// Logging out removes the token and the profile from preferences and starts no activity;
		// share then asks for a login.
		assertNull(prefs().getString("rToken", null));
		assertNull(prefs().getString("name", null));
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.tap("action.xml#6");
		assertTrue(toast("Please, Login before share."));
	}

	@Test
	public void storedTokenServerMessagesAndMapAutoConnect() throws Exception {
		prefs().edit().putString("rToken", "t").putString("uid", "100001").putString("email", "alex@example.com")
				.putString("name", "Alex Player").putInt("turn", 2).commit();
		startAtMenu();
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive, 10));
		game.waitSeconds(0.5);
		// A sign-in from a stored token raises no toast.
		assertNull(game.newToast());

		// Two granted lives on top of 2 give 4; granting 4 more ends at 5, not 8, both in memory
		// and in "turn".
		game.server.grantLives("100001", 2);
		assertTrue(game.waitFor(() -> GameGlobals.lives == 4, 5));
		game.server.grantLives("100001", 4);
		assertTrue(game.waitFor(() -> prefs().getInt("turn", 0) == 5, 5));
		assertEquals(5, GameGlobals.lives);
		game.server.sendToast("100001", "Hello from the server");
		assertTrue(toast("Hello from the server"));
		// A forced logout ends the session and clears the player but leaves the stored token,
		// which the map then uses to sign in again.
		game.server.forceLogout("100001", "Signed in elsewhere");
		assertTrue(toast("Signed in elsewhere"));
		assertFalse(GameGlobals.sessionActive);
		assertNull(GameGlobals.player);

		// The token is still stored: the map signs in again by itself and opens the level popup.
		game.tap("menu.xml#1");
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive && game.find("action.xml#22") != null, 10));
		assertTrue(game.waitFor(() -> game.shows("Alex"), 10)); // its leaderboard has loaded
		// When the server stops, the client shows a toast and ends the session.
		game.server.stop();
		assertTrue(toast("Disconnect to server"));
		assertFalse(GameGlobals.sessionActive);
	}

	@Test
	public void leaderboardAndFriendsOnTheMap() throws Exception {
		startAtMenu();
		// Command 16 uploads the account id, level index 0, score 500 and a last value that
		// progressSyncDownloadsTheServerLead shows being stored as the level's map id.
		new Peer("100002", "Sam Friend").send(16, "100002", 0, 500, 2);
		new Peer("100003", "Kim Friend").send(16, "100003", 0, 900, 3);
		signInFromMenu();
		assertTrue(game.waitFor(() -> game.shows("Kim"), 10));
		closeAskDialog();
		game.tap("menu.xml#1");
		// Both friends finished level 1, so their avatars stand at level 2.
		assertTrue(game.waitFor(() -> game.screen().stream().filter(l -> l.matches("sprite image at 28,6\\d\\d,45,45")).count() == 2, 10));
		// Opens the popup for level 1 on the map.
		game.tap(240, 730);
		assertTrue(game.waitFor(() -> game.shows("Alex"), 10));
		List<String> t = texts();
		// The leaderboard's texts start at the last "01": four rank/score pairs sorted by score
		// (900, 500, then 0 twice), followed by the four names in the same order, the last slot
		// empty.
		int slots = t.lastIndexOf("01");
		assertEquals(List.of("01", "900", "02", "500", "03", "0", "04", "0"), t.subList(slots, slots + 8));
		assertEquals(List.of("Kim", "Sam", "Alex", ""), t.subList(slots + 8, slots + 12));
	}

	@Test
	public void scoreUploadAndShareAfterAWin() throws Exception {
		startAtMenu();
		new Peer("100002", "Sam Friend").send(16, "100002", 0, 500, 2);
		signInFromMenu();
		closeAskDialog();
		game.tap("menu.xml#1");
		// Gives the map a second to settle before the popup is tapped.
		game.waitSeconds(1);
		game.tap(240, 730);
		// Signed in, the popup stands at y 150: its play button shows above the friends' leaderboard (y 550).
		assertTrue(game.waitFor(() -> game.screen().containsAll(
				List.of("sprite action.xml#6/7 at 208,490,64,50", "sprite action.xml#19 at 5,550,470,160")), 10));
		game.tap(240, 515);
		// canRestart is true once the board is ready to take moves.
		assertTrue(game.waitFor(() -> game.scene() instanceof GameScene && ((GameScene) game.scene()).canRestart, 10));
		GameScene level = (GameScene) game.scene();
		playToEnd(level);
		// The upload for level 0 can lag behind the end of the level, hence the long wait.
		assertTrue(game.waitFor(() -> game.server.scores("100001").containsKey(0), 30));
		int score = game.server.scores("100001").get(0);
		assertEquals(score, level.score);
		assertTrue(game.waitFor(() -> game.shows("Alex"), 10));
		List<String> t = texts();
		// After the win the player's name comes before the friend's in draw order, so it now ranks
		// above the 500.
		assertTrue(t.toString(), t.lastIndexOf("Alex") < t.lastIndexOf("Sam"));

		game.tap(304, 492); // send
		// The toast gives the score and the best score for level 1, the same value after one play.
		assertTrue(toast("Score " + score + " on level 1, best " + score + "."));
		game.tap(307, 394); // share
		assertTrue(toast("Post wall success."));
		Facebook.accept = false;
		game.tap(307, 394);
		game.waitSeconds(1);
		// When the share is refused, no toast at all appears.
		assertNull(game.newToast());
	}

	/** Packets whose listener the game never sets are read and dropped; the connection goes on. */
	@Test
	public void packetsWithoutAListenerKeepTheConnection() throws Exception {
		startAtMenu();
		signInFromMenu();
		// Each row holds a command followed by its fields; bytes are given as (byte) so the server
		// can write them as one byte.
		Object[][] packets = { { 1, (byte) 1, "t", "n", "d", 1, 2, 3, 4, (byte) 5 }, { 4, 0, "Map" }, { 5, 1, 2, 3 },
				{ 6, "a", 1, "b" }, { 7, (byte) 0, "Al" }, { 9, (byte) 1, "Hi", 2 }, { 10, "v", "k" },
				{ 11, "a", "b", 1, 2, 3 }, { 12, 1, "m", 1, 2, 3, 4, "n" }, { 51, "a", "b", "c" } };
		for (Object[] p : packets) {
			game.server.sendTo("100001", (Integer) p[0], Arrays.copyOfRange(p, 1, p.length));
			// A toast sent right after each packet arrives only if the client read past that
			// packet and kept the connection.
			game.server.sendToast("100001", "after " + p[0]);
			assertTrue(toast("after " + p[0]));
		}
		assertTrue(GameGlobals.sessionActive);

		// A string last in a packet leaves no spare bytes behind it: "ab" takes 2 + 2 * 2.
		Packet ask = new Packet((byte) 19);
		PacketIO.writeString("ab", ask);
		assertEquals(6, ask.getBody().getData().length);
	}

	/** Signed in from a stored token with local progress; then signed out by a game on another device. */
	private void progressSync(int localLevels, int serverLevels) throws Exception {
		SharedPreferences.Editor e = prefs().edit().putString("rToken", "t").putString("uid", "100001")
				.putString("email", "alex@example.com").putString("name", "Alex Player").putInt("rCurrMap", localLevels);
		for (int i = 0; i < localLevels; i++) e.putString("rIDMap" + i, "2").putInt("rScoreMap" + i, 400 + i);
		e.commit();
		startAtMenu();
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive, 10));
		// After a forced logout a second connection on the same account uploads serverLevels
		// scores of 100 with last value 3; it is closed before the map signs in again.
		game.server.forceLogout("100001", "Signed in elsewhere");
		assertTrue(game.waitFor(() -> !GameGlobals.sessionActive, 5));
		Peer other = new Peer("100001", "Alex Player");
		for (int i = 0; i < serverLevels; i++) other.send(16, "100001", i, 100, 3);
		assertTrue(game.waitFor(() -> game.server.scores("100001").size() == serverLevels, 5));
		other.socket.close();
		game.tap("menu.xml#1"); // the map signs in again
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive, 10));
	}

	@Test
	public void progressSyncUploadsTheLocalLead() throws Exception {
		progressSync(3, 1);
		// Local 3 against server 1: the server keeps its 100 for level 0 and receives 401 and 402,
		// so the total is 100 + 401 + 402 = 903.
		assertTrue(game.waitFor(() -> game.server.scores("100001").size() == 3, 10));
		assertEquals(Map.of(0, 100, 1, 401, 2, 402), game.server.scores("100001"));
		assertEquals(3, ResourceManager.getInstance().currentMapIndex);
		assertTrue(game.waitFor(() -> "903".equals(GameGlobals.totalScoreText), 5));
	}

	@Test
	public void progressSyncDownloadsTheServerLead() throws Exception {
		progressSync(1, 5);
		// Server 5 against local 1: every local map id becomes "3", and the total of 5 × 100 = 500
		// shows that the server's 100 replaced the local 400 for level 0.
		assertTrue(game.waitFor(() -> ResourceManager.getInstance().currentMapIndex == 5, 10));
		assertEquals(List.of("3", "3", "3", "3", "3"), new ArrayList<>(ResourceManager.getInstance().mapIds));
		assertEquals(5, game.server.scores("100001").size());
		assertTrue(game.waitFor(() -> "500".equals(GameGlobals.totalScoreText), 5));
	}

	@Test
	public void askFriendsForHelpAndAFriendsMessage() throws Exception {
		startAtMenu();
		Peer sam = new Peer("100002", "Sam Friend");
		Peer kim = new Peer("100003", "Kim Friend");
		signInFromMenu();
		assertTrue(game.waitFor(() -> game.shows("Kim"), 10));
		// Unticking the second friend's row means only the first receives the ask.
		game.tap(285, 285); // untick Kim
		game.tap(240, 647); // ask, below the menu row: the button passes its touch on to what lies under it
		assertTrue(game.waitFor(() -> !game.shows("Kim"), 5));
		assertTrue(game.waitFor(() -> sam.messages.contains("Alex Player asks you for help"), 5));
		assertTrue(kim.messages.isEmpty());

		// Sign out and in again: the same two friends, and the new connection still hears them.
		game.tap(341, 605);
		game.tap("action.xml#5");
		signInFromMenu();
		assertTrue(game.waitFor(() -> game.shows("Kim"), 10));
		// The friend ids keep the order of the friend table after signing in again.
		assertEquals(List.of("100002", "100003"), new ArrayList<>(game.activity.friendIds));
		game.tap("action.xml#7");
		assertTrue(game.waitFor(() -> !game.shows("Kim"), 5));
		// Command 19 from the second friend, addressed to the signed-in account, must surface as a
		// notification once the driver fires the alarm.
		kim.send(19, "100003", "ka;1:100001");
		assertTrue(game.waitFor(() -> game.fireAlarm() && !game.notifications().isEmpty(), 10));
		assertEquals("Kim Friend asks you for help", game.notifications().get(0).extras.getString("android.text"));
		assertTrue(GameGlobals.sessionActive);
	}

	@Test
	public void askFriendsForLives() throws Exception {
		// With a single friend and no lives, the level popup offers to ask for lives.
		Facebook.friends = new String[][] { { "100002", "Sam Friend" } };
		prefs().edit().putInt("turn", 0).commit();
		startAtMenu();
		Peer sam = new Peer("100002", "Sam Friend");
		game.tap("menu.xml#1");
		game.waitSeconds(1);
		game.tap(240, 730);
		assertTrue(game.waitFor(() -> game.find("action.xml#8") != null, 5));
		game.waitSeconds(1);
		game.tap(300, 442); // ask friends
		// While signed out, asking friends only raises a login toast.
		assertTrue(toast("Please login!"));
		game.tap(410, 267); // close
		assertTrue(game.waitFor(() -> game.find("action.xml#14") == null, 5));
		game.tap(352, 28); // the map's log-in button; signed in, the level opens again: still no lives
		assertTrue(game.waitFor(() -> GameGlobals.sessionActive, 10));
		closeAskDialog();
		assertTrue(game.waitFor(() -> game.find("action.xml#8") != null, 5));
		game.waitSeconds(1);
		game.tap(300, 442);
		assertTrue(toast("Send success, Please wait!"));
		assertTrue(game.waitFor(() -> sam.messages.contains("Alex Player asks you for lives"), 5));

		// Three friends: each is suggested once (this draw once repeated Sam and left Kim out).
		Facebook.friends = new String[][] { { "100003", "Kim Friend" }, { "100004", "Lee Friend" }, { "100002", "Sam Friend" } };
		game.activity.loadFriends();
		// A seed of 2 makes the friend draw repeatable; the first friend then gets exactly one
		// more message, for 2 in all.
		game.activity.random = new Random(2);
		game.tap(300, 442);
		assertTrue(toast("Send success, Please wait!"));
		game.waitSeconds(1);
		assertEquals(2, sam.messages.size());
	}

	/** Links fruits (red first, longest chains) until the level ends. */
	private void playToEnd(GameScene g) {
		// Stops after 40 moves, when the scene changes or when play ends. Colour 0 is tried first
		// from length 7 down to 3, then any colour; if no chain is found it waits half a second
		// for the board.
		for (int move = 0; move < 40 && game.scene() == g && g.canRestart; move++) {
			int[][][] b = board();
			List<int[]> ch = null;
			for (int n = 7; n >= 3 && ch == null; n--) ch = chain(b, n, 0);
			for (int n = 7; n >= 3 && ch == null; n--) ch = chain(b, n, -1);
			if (ch == null) {
				game.waitSeconds(0.5);
				continue;
			}
			float[] pts = new float[ch.size() * 2];
			for (int i = 0; i < ch.size(); i++) {
				// Cell centres are 68 px apart: column c at x 34 + 68c and row r at y 174 + 68r,
				// so cell (3, 2) is tapped at (238, 310).
				pts[2 * i] = 34 + 68 * ch.get(i)[0];
				pts[2 * i + 1] = 174 + 68 * ch.get(i)[1];
			}
			game.drag(pts);
			// Continues once play has stopped or the board has no empty cell left.
			game.waitFor(() -> !g.canRestart || full(board()), 5);
			game.waitSeconds(0.2);
		}
	}

	/** Fruit colour [0] and piece mode [1] per [col][row]; -9 for an empty cell. */
	private int[][][] board() {
		int[][][] b = new int[2][7][7];
		game.onUpdateThread(() -> {
			SlotItem[][] t = ResourceManager.getInstance().tileGrid;
			for (int c = 0; c < 7; c++) {
				for (int r = 0; r < 7; r++) {
					// An empty slot reads -9; a slot whose item is not a PieceSprite gets mode -1,
					// so extend rejects it.
					b[0][c][r] = t[c][r] == null ? -9 : t[c][r].getRow();
					b[1][c][r] = t[c][r] != null && t[c][r].getItem() instanceof PieceSprite ? ((PieceSprite) t[c][r].getItem()).getMode() : -1;
				}
			}
		});
		return b;
	}

	private static boolean full(int[][][] b) {
		for (int c = 0; c < 7; c++) for (int r = 0; r < 7; r++) if (b[0][c][r] == -9) return false;
		return true;
	}

	/**
	 * Tries every start cell, column by column; colour -1 accepts any start colour.
	 */
	private static List<int[]> chain(int[][][] b, int n, int colour) {
		for (int c = 0; c < 7; c++) {
			for (int r = 0; r < 7; r++) {
				List<int[]> path = new ArrayList<>();
				if ((colour < 0 || b[0][c][r] == colour) && extend(b, c, r, n, path)) return path;
			}
		}
		return null;
	}

	private static boolean extend(int[][][] b, int c, int r, int n, List<int[]> path) {
		// Accepts only board cells with colour 0 to 6 and mode 0, matching the first cell's colour
		// and not already in the path. It then searches the eight neighbours depth-first and
		// removes the cell again when no branch reaches length n.
		if (c < 0 || c > 6 || r < 0 || r > 6 || b[0][c][r] < 0 || b[0][c][r] > 6 || b[1][c][r] != 0) return false;
		if (!path.isEmpty() && b[0][c][r] != b[0][path.get(0)[0]][path.get(0)[1]]) return false;
		for (int[] p : path) if (p[0] == c && p[1] == r) return false;
		path.add(new int[] { c, r });
		if (path.size() == n) return true;
		for (int dc = -1; dc <= 1; dc++) {
			for (int dr = -1; dr <= 1; dr++) {
				if ((dc != 0 || dr != 0) && extend(b, c + dc, r + dr, n, path)) return true;
			}
		}
		path.remove(path.size() - 1);
		return false;
	}
}
