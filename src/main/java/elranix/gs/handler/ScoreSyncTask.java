/*
 * When run, pushes the local map results from a given level up to the current index to the server,
 * reading the preferences at that moment.
 */
package elranix.gs.handler;

import elranix.gs.ads.ResourceManager;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;

class ScoreSyncTask implements Runnable {
	private final int level;	final PacketHandler owner;

	ScoreSyncTask(PacketHandler handler, int level) {
		this.owner = handler;
		this.level = level;
	}

	@Override
	public void run() {
		// With currentMapIndex 7 and level 4, diff is 3, so maps 4, 5 and 6 each go out as index,
		// stored score and parsed stored id.
		int diff = ResourceManager.getInstance().currentMapIndex - this.level;
		Packet packet = new Packet((byte) 24);
		PacketIO.writeInt(diff, packet);

		for (int i = 0; i < diff; i++) {
			PacketIO.writeInt(this.level + i, packet);
			PacketIO.writeInt(GameGlobals.preferences.getInt("rScoreMap"
					+ (this.level + i), 0), packet);
			PacketIO.writeInt(
					Integer.parseInt(GameGlobals.preferences.getString("rIDMap"
							+ (this.level + i), "1")), packet);
		}

		GameGlobals.connection.sendPacket(packet);
	}
}
