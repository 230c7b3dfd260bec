/*
 * Decodes packets from a Connection and turns each one into shared game state or a listener
 * callback. dispatch picks a private handler by the command byte, and each handler reads its
 * fields through PacketIO before it writes GameGlobals, ResourceManager, LevelManager or
 * GameActivity state, or calls a listener. Progress sync compares the server's best level with the
 * local map index. It then either overwrites the local map ids or posts ScoreSyncTask to push
 * local results up. Work that touches views is posted to the UI thread as Runnable tasks that hold
 * this handler.
 */
package elranix.gs.handler;

import android.util.Log;

import com.pritevia.fruitmaniapro.GameActivity;

import java.util.Vector;

import elranix.gs.listener.ActionListener;
import elranix.gs.listener.IntListener;
import elranix.gs.listener.IntTextListener;
import elranix.gs.listener.ItemListener;
import elranix.gs.listener.MessageListener;
import elranix.gs.listener.PlainListener;
import elranix.gs.listener.ResultListener;
import elranix.gs.listener.ScoreListener;
import elranix.gs.listener.ServerInfoListener;
import elranix.gs.listener.StringIntListener;
import elranix.gs.listener.StringIntStringListener;
import elranix.gs.listener.StringPairIntListener;
import elranix.gs.listener.StringPairListener;
import elranix.gs.listener.TaggedListener;
import elranix.gs.listener.TextListener;
import elranix.gs.listener.TripleStringListener;
import elranix.gs.listener.VectorListener;
import elranix.gs.listener.VectorResultListener;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.model.FriendInfo;
import elranix.gs.model.FriendScore;
import elranix.gs.model.MapData;
import elranix.gs.model.ShopItem;
import elranix.gs.model.SlotEntry;
import elranix.gs.net.Connection;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.GameSession;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.geometry.Point2i;

/**
 * Each handler reads fields in the exact order the server wrote them. A listener with a setter must
 * be set before its packet can arrive; a listener without one is skipped while null, after its
 * packet's fields are read.
 */
public class PacketHandler {
	/**
	 * Set on each sendLogin call from the telephony device id, or to "1" when that lookup throws.
	 */
	String deviceId;
	private TextListener saveListener;
	/**
	 * rankListener and accountListener start as the activity that GameActivity.getInstance()
	 * returns when this handler is built, so their packets are handled before any setter runs; the
	 * setters replace that default.
	 */
	private VectorListener rankListener = GameActivity.getInstance();
	private IntListener statusListener;
	private ResultListener accountListener = GameActivity.getInstance();
	private PlainListener purchaseListener;
	private TaggedListener loginListener;
	private VectorResultListener rankingListener;
	private MessageListener broadcastListener;

	/**
	 * Replaces local progress with the server's: index becomes the current map index, and mapIds
	 * is rebuilt with exactly index entries, one for each map from 0 to index-1. The first point
	 * whose x equals the map supplies its y as the id. A map the server did not list keeps the id
	 * stored under "rIDMap" plus its number, or "1". For points (0,5),(3,2) and index 4, the list
	 * is "5", stored, stored, "2".
	 */
	private void applyServerProgress(Vector vector, int index) {
		ResourceManager.getInstance().currentMapIndex = index;
		GameGlobals.mapPageCount = this.pageCountFor(index);

		// doi vector sang String
		if (ResourceManager.getInstance().mapIds != null) {
			ResourceManager.getInstance().mapIds.clear();
		} else {
			ResourceManager.getInstance().mapIds = new Vector();
		}
		for (int i = 0; i < index; i++) {
			boolean notFound = true;
			for (int j = 0; j < vector.size(); j++) {
				if (((Point2i) vector.elementAt(j)).x == i) {
					ResourceManager.getInstance().mapIds.addElement(Integer
							.toString(((Point2i) vector.elementAt(j)).y));
					notFound = false;
					break;
				}
			}
			if (notFound) {
				ResourceManager.getInstance().mapIds
						.addElement(GameGlobals.preferences.getString("rIDMap"
								+ i, "1"));
			}
		}

		// The board's three flags are raised only while the map scene is active and a level select
		// scene exists; otherwise the new ids are just stored.
		if (ResourceManager.getInstance().mapSceneActive
				&& LevelManager.getInstance().levelSelectScene != null) {
			LevelManager.getInstance().levelSelectScene.board.reloadRequested = true;
			LevelManager.getInstance().levelSelectScene.board.rebuildRequested = true;
			LevelManager.getInstance().levelSelectScene.board.scrollRequested = true;
		}
	}

	/**
	 * A score of zero or below leaves the shown total untouched; a positive one becomes the total
	 * text and, if the map scene is showing, the board's score.
	 */
	private void applyScore(Packet packet) {
		int score = PacketIO.readInt(packet);
		if (score > 0) {
			GameGlobals.totalScoreText = Integer.toString(score);
			if (ResourceManager.getInstance().mapSceneActive
					&& LevelManager.getInstance().levelSelectScene != null) {
				LevelManager.getInstance().levelSelectScene.board
						.setScore(score);
			}
		}
	}

	// Every ten map indices form one level; indices outside 0..89 count as level 10
	private int pageCountFor(int score) {
		// Example: 25 gives 3 and 89 gives 9, while 90 and -1 both keep the default 10.
		int level = 10;
		if (score >= 0 && score <= 9) {
			level = 1;
		} else if (score >= 10 && score <= 19) {
			level = 2;
		} else if (score >= 20 && score <= 29) {
			level = 3;
		} else if (score >= 30 && score <= 39) {
			level = 4;
		} else if (score >= 40 && score <= 49) {
			level = 5;
		} else if (score >= 50 && score <= 59) {
			level = 6;
		} else if (score >= 60 && score <= 69) {
			level = 7;
		} else if (score >= 70 && score <= 79) {
			level = 8;
		} else if (score >= 80 && score <= 89) {
			level = 9;
		}
		return level;
	}

	/**
	 * Reads a count, then that many (map index, value) pairs. bestLevel is one more than the
	 * highest index seen, and because maxIndex starts at 0, negative keys never lower it. For
	 * example, pairs (0,5),(3,2) give bestLevel 4. A count of zero or below reads nothing more and
	 * changes nothing.
	 */
	private void handleSyncScores(Packet message) {
		int count = PacketIO.readInt(message);

		if (count > 0) {
			Vector scores = new Vector();
			int maxIndex = 0;

			for (int i = 0; i < count; i++) {
				int key = PacketIO.readInt(message);
				int value = PacketIO.readInt(message);
				scores.addElement(new Point2i(key, value));
				if (key > maxIndex) {
					maxIndex = key;
				}
			}

			int bestLevel = maxIndex + 1;
			String playerId = "0";

			// If the player or its name cannot be read, the id stays "0" for the comparison below.
			try {
				playerId = GameGlobals.player.name;
			} catch (Exception ex) {
			}

			// Same player: whichever side has progressed further wins
			if (ResourceManager.getInstance().currentMapId.equals(playerId)) {
				// Equal indexes take the server's side, so a tie pulls rather than pushes.
				int localIndex = ResourceManager.getInstance().currentMapIndex;
				if (localIndex <= bestLevel) {
					System.out.println("dong bo xuong client");
					applyServerProgress(scores, bestLevel);
				} else if (localIndex > bestLevel) {
					System.out.println("dong bo len server");
					// The local index is ahead, so ScoreSyncTask is posted to the UI thread; when
					// it runs, it sends the local results from bestLevel up to the current index.
					GameGlobals.gameActivity.runOnUiThread(new ScoreSyncTask(
							this, bestLevel));
				}
			} else {
				// When the stored map id differs from the player id, the server's progress is
				// applied without comparing indexes.
				applyServerProgress(scores, bestLevel);
			}
		}
	}

	/**
	 * Reads the server's protocol version; a match logs in on the same connection, otherwise the
	 * connection's running flag is cleared.
	 */
	private void handleLogin(Packet packet, Connection connection) {
		int version = PacketIO.readInt(packet);
		if (version == Connection.getProtocolVersion()) {
			sendLogin(connection);
		} else {
			connection.running = false;
		}
	}

	/**
	 * Logs in on this connection with the stored account.
	 */
	public void sendLogin(Connection connection) {
		// Any exception from the lookup, including a null telephony manager, falls back to "1".
		try {
			deviceId = GameGlobals.telephony.getDeviceId();
		} catch (Exception ex) {
			deviceId = "1";
		}

		String userName = GameGlobals.preferences.getString(
				PreferenceKeys.nameKey, "");
		String userId = GameGlobals.preferences.getString(
				PreferenceKeys.uidKey, "");
		String email = GameGlobals.preferences.getString(
				PreferenceKeys.emailKey, "");

		// Nothing is sent unless the stored name, id and email are all non-empty, so a device with
		// no saved account sends no login from here.
		if (!userName.equals("") && !userId.equals("") && !email.equals("")) {
			Packet loginPacket = new Packet((byte) 253);
			PacketIO.writeString(userId, loginPacket);
			PacketIO.writeString(email, loginPacket);
			PacketIO.writeString(userName, loginPacket);
			PacketIO.writeString(deviceId, loginPacket);
			connection.sendPacket(loginPacket);
		}
	}

	/**
	 * Adds lives up to a cap of 5 and saves the total under the turn key: 3 plus 4 gives 5, and 3
	 * plus 1 gives 4. An amount of zero or below neither changes nor saves anything.
	 */
	private void handleAddLives(Packet packet) {
		int addValue = PacketIO.readInt(packet);
		if (addValue > 0) {
			if (GameGlobals.lives + addValue <= 5) {
				GameGlobals.lives += addValue;
			} else {
				GameGlobals.lives = 5;
			}
			GameGlobals.preferencesEditor.putInt(PreferenceKeys.turnKey,
					GameGlobals.lives);
			GameGlobals.preferencesEditor.commit();
		}
	}

	/**
	 * Fields are read as id, name, email, avatar URL and raw data, then passed to accountListener
	 * as one FriendInfo whose last field is null.
	 */
	private void handleAccountRequest(Packet packet, Connection connection) {
		int accountId = PacketIO.readInt(packet);
		String displayName = PacketIO.readString(packet);
		String email = PacketIO.readString(packet);
		String avatarUrl = PacketIO.readString(packet);
		String rawData = PacketIO.readString(packet);
		accountListener.onResult(new FriendInfo(displayName, email, avatarUrl,
				rawData, accountId, null));
	}

	private void handleChatMessage(Packet packet) {
		String text = PacketIO.readString(packet);
		saveListener.showMessage(text);
	}

	/**
	 * Java evaluates constructor arguments left to right, so each entry's string is read before
	 * its int, as the wire order requires. The listener is called only when count is positive.
	 */
	private void handleRankEntries(Packet packet) {
		int count = PacketIO.readInt(packet);
		Vector entries = new Vector();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				entries.addElement(new SlotEntry(PacketIO.readString(packet),
						PacketIO.readInt(packet)));
			}
			rankListener.onVector(entries);
		}
	}

	private void handleBroadcast(Packet packet) {
		String msg = PacketIO.readString(packet);
		System.out.println(msg);
		broadcastListener.onMessage(msg);
	}

	/**
	 * Reads no fields: command 99 is accepted and otherwise ignored.
	 */
	private void handleKeepAlive(Packet packet) {
	}

	/**
	 * The toast and the overlay removal are posted to the UI thread as a ToastAndResetTask, not
	 * run here.
	 */
	private void handleToast(Packet packet) {
		String msg = PacketIO.readString(packet);
		GameActivity.getInstance().runOnUiThread(new ToastAndResetTask(this, msg));
	}

	/**
	 * Appends to the activity's friendIds without clearing it, so repeated packets add to the same
	 * list.
	 */
	private void handleNames(Packet packet) {
		int cnt = PacketIO.readInt(packet);

		if (cnt > 0) {
			for (int i = 0; i < cnt; i++) {
				GameActivity.getInstance().friendIds
						.addElement(PacketIO.readString(packet));
			}
		}
	}

	/**
	 * The count is a single byte, so it is at most 127, and a negative value reads nothing. Each
	 * record is read in full (three strings, four ints, one byte) even while batchSender is null.
	 * onAction fires once after the loop, even when there were no records.
	 */
	private void handleBatchSave(Packet packet) {
		int actionCount = PacketIO.readByte(packet);
		for (int i = 0; i < actionCount; i++) {
			String type = PacketIO.readString(packet);
			String name = PacketIO.readString(packet);
			String data = PacketIO.readString(packet);
			int x = PacketIO.readInt(packet);
			int y = PacketIO.readInt(packet);
			int amount = PacketIO.readInt(packet);
			int cost = PacketIO.readInt(packet);
			byte limit = PacketIO.readByte(packet);
			if (batchSender != null)
				batchSender.onActionData(new ShopItem(type, name, data, x, y,
					amount, cost, limit));
		}
		if (batchSender != null)
			batchSender.onAction();
	}

	/**
	 * Every use of these fields checks for null first, so while one is null its packet is still
	 * read to the end and then dropped.
	 */
	private ActionListener batchSender;
	private StringIntListener noticeListener;
	private ServerInfoListener chatListener;
	private ItemListener mapListener;
	private IntTextListener itemListener;
	private StringPairListener timerListener;
	private TripleStringListener friendListener;
	private StringIntStringListener scoreListener;
	private ScoreListener resourceListener;
	private StringPairIntListener rewardListener;

	/**
	 * A positive first int means a full record follows: a name, six ints, two more ints and a
	 * creator id, built into a MapData with 0 as its first field and null as its last. Zero or
	 * below means only a display name follows.
	 */
	private void handleMap(Packet packet) {
		int choice = PacketIO.readInt(packet);
		if (choice > 0) {
			String mapName = PacketIO.readString(packet);
			Log.e("MAP 0 ", "" + mapName);
			int mapCount = PacketIO.readInt(packet);
			Log.e("MAP 1 ", "" + mapCount);
			int lvCount = PacketIO.readInt(packet);
			Log.e("MAP 2 ", "" + lvCount);
			int mapNum = PacketIO.readInt(packet);
			Log.e("MAP 3 ", "" + mapNum);
			int direction = PacketIO.readInt(packet);
			Log.e("MAP 4 ", "" + direction);
			int isComplete = PacketIO.readInt(packet);
			Log.e("MAP 5 ", "" + isComplete);
			int uploadedAt = PacketIO.readInt(packet);
			int createdAt = PacketIO.readInt(packet);
			int completeDate = PacketIO.readInt(packet);
			String creatorId = PacketIO.readString(packet);
			if (mapListener != null)
				mapListener.onItemData(new MapData(0, isComplete, mapName,
					creatorId, mapCount, lvCount, mapNum, direction,
					uploadedAt, createdAt, completeDate, null));
		} else {
			String displayName = PacketIO.readString(packet);
			if (mapListener != null)
				mapListener.onItemName(displayName);
		}
	}

	/**
	 * The first string on the wire becomes the second argument: the read order is value then key,
	 * but the call is onStringPair(key, value).
	 */
	private void handleFriend(Packet packet) {
		String value = PacketIO.readString(packet);
		String key = PacketIO.readString(packet);
		if (timerListener != null)
			timerListener.onStringPair(key, value);
	}

	/**
	 * Type 0 carries a label, 1 two ints for setSize, and 2 three ints for setColor; any other
	 * type reads nothing further.
	 */
	private void handleItem(Packet packet) {
		int type = PacketIO.readInt(packet);
		if (type == 0) {
			String itemData = PacketIO.readString(packet);
			if (itemListener != null)
				itemListener.setLabel(itemData);
		} else if (type == 1) {
			int x = PacketIO.readInt(packet);
			int y = PacketIO.readInt(packet);
			Log.e("Byte  : ", x + " " + y);
			if (itemListener != null)
				itemListener.setSize(x, y);
		} else if (type == 2) {
			int x = PacketIO.readInt(packet);
			int y = PacketIO.readInt(packet);
			int z = PacketIO.readInt(packet);
			if (itemListener != null)
				itemListener.setColor(x, y, z);
		}
	}

	private void handleScoreUpdate(Packet packet) {
		int state = PacketIO.readInt(packet);
		String message = PacketIO.readString(packet);
		int score = PacketIO.readInt(packet);
		int coins = PacketIO.readInt(packet);
		int gems = PacketIO.readInt(packet);
		int turn = PacketIO.readInt(packet);
		String name = PacketIO.readString(packet);
		if (chatListener != null)
			chatListener.onServerInfo(state, message, score, coins, gems, turn, name);

	}

	private void handlePurchase(Packet packet) {
		String value1 = PacketIO.readString(packet);
		String value2 = PacketIO.readString(packet);
		String value3 = PacketIO.readString(packet);
		if (friendListener != null)
			friendListener.onStrings(value1, value2, value3);
	}

	private void handleReward(Packet packet) {
		String v1 = PacketIO.readString(packet);
		String v2 = PacketIO.readString(packet);
		int i1 = PacketIO.readInt(packet);
		int i2 = PacketIO.readInt(packet);
		int i3 = PacketIO.readInt(packet);
		if (rewardListener != null)
			rewardListener.onStringPairInts(v1, v2, i1, i2, i3);
	}

	/**
	 * The count is one byte, and each FriendScore takes two strings then an int, read in argument
	 * order. Nothing is delivered for a count of zero or below.
	 */
	private void handleRankingEntries(Packet packet) {
		int count = PacketIO.readByte(packet);
		if (count > 0) {
			Vector scores = new Vector();
			for (int i = 0; i < count; i++) {
				scores.addElement(new FriendScore(PacketIO.readString(packet),
						PacketIO.readString(packet), PacketIO.readInt(packet)));
			}
			rankingListener.onResults(scores);
		}
	}

	/**
	 * The message is always read; only a mode other than 0 is followed by an int, and that picks
	 * onStringInt over onString.
	 */
	private void handleNotice(Packet packet) {
		byte mode = PacketIO.readByte(packet);
		String message = PacketIO.readString(packet);

		if (mode == 0) {
			if (noticeListener != null)
				noticeListener.onString(message);
		} else {
			int numValue = PacketIO.readInt(packet);
			if (noticeListener != null)
				noticeListener.onStringInt(message, numValue);
		}
	}

	/**
	 * A leading byte of 0 selects a name; any other value selects three ints, a string and an int
	 * for onScore.
	 */
	private void handleAccount(Packet packet) {
		if (PacketIO.readByte(packet) == 0) {
			String value = PacketIO.readString(packet);
			if (resourceListener != null)
				resourceListener.onName(value);
		} else {
			int value1 = PacketIO.readInt(packet);
			int value2 = PacketIO.readInt(packet);
			int value3 = PacketIO.readInt(packet);
			String value4 = PacketIO.readString(packet);
			int value5 = PacketIO.readInt(packet);
			if (resourceListener != null)
				resourceListener.onScore(value1, value2, value3, value4, value5);
		}
	}

	private void handleResource(Packet packet) {
		String value1 = PacketIO.readString(packet);
		int value2 = PacketIO.readInt(packet);
		String value3 = PacketIO.readString(packet);
		if (scoreListener != null)
			scoreListener.onMixed(value1, value2, value3);
	}

	/**
	 * No packet drives this: the caller's state goes straight to statusListener, which must
	 * already be set through setStatusListener.
	 */
	public void advanceTimer(int state) {
		statusListener.onInt(state);
	}

	public void setSaveListener(TextListener listener) {
		saveListener = listener;
	}

	public void setRankListener(VectorListener listener) {
		rankListener = listener;
	}

	public void setStatusListener(IntListener listener) {
		statusListener = listener;
	}

	public void setAccountListener(ResultListener listener) {
		accountListener = listener;
	}

	public void setPurchaseListener(PlainListener listener) {
		purchaseListener = listener;
	}

	public void setLoginListener(TaggedListener listener) {
		loginListener = listener;
	}

	public void setRankingListener(VectorResultListener listener) {
		rankingListener = listener;
	}

	public void setBroadcastListener(MessageListener listener) {
		broadcastListener = listener;
	}

	/**
	 * Handlers run on the calling thread; only the posted tasks switch to the UI thread. Commands
	 * without a case, such as 8, fall to default and the packet is left unread.
	 */
	public void dispatch(Packet packet, Connection connection) {
		byte command = packet.getCommand();

		System.out.println("byte = " + command);
		switch (command) {
		case -3:
			this.handleLogin(packet, connection);
			break;
		case 0:
			this.handleAccountRequest(packet, connection);
			break;
		case 1:
			this.handleBatchSave(packet);
			break;
		case 2:
			this.handleNames(packet);
			break;
		case 3:
			this.handleAddLives(packet);
			break;
		case 4:
			this.handleMap(packet);
			break;
		case 5:
			this.handleItem(packet);
			break;
		case 6:
			this.handleResource(packet);
			break;
		case 7:
			this.handleAccount(packet);
			break;
		case 9:
			this.handleNotice(packet);
			break;
		case 10:
			this.handleFriend(packet);
			break;
		case 11:
			this.handleReward(packet);
			break;
		case 12:
			this.handleScoreUpdate(packet);
			break;
		case 15:
			this.handleRankingEntries(packet);
			break;
		case 16:
			this.handleBroadcast(packet);
			break;
		case 18:
			this.handleRankEntries(packet);
			break;
		case 20:
			this.handleChatMessage(packet);
			break;
		case 22:
			this.handleSyncScores(packet);
			break;
		case 23:
			this.applyScore(packet);
			break;
		case 51:
			this.handlePurchase(packet);
			break;
		case 99:
			this.handleKeepAlive(packet);
			break;
		case 100:
			this.handleToast(packet);
			break;
		case 101:
			this.handleRestart(packet);
			break;
		default:
			break;
		}
	}

	/**
	 * runOnUiThread only queues NoticeAndResetTask when called off the UI thread, so the session
	 * can be marked invalid and cleared before the overlay is removed and the message shown.
	 */
	private void handleRestart(Packet packet) {
		String value = PacketIO.readString(packet);
		GameGlobals.gameActivity
				.runOnUiThread(new NoticeAndResetTask(this, value));
		GameGlobals.sessionValid = false;
		GameSession.clearSession();
	}

}
