// Stand-in for the game's server: a small loopback server speaking the client's protocol (elranix.gs.net:
// frames of int32 big-endian body length, command byte, body; strings are an int16 count of UTF-16BE units).
// It keeps accounts, scores and progress in memory and answers from them, and serves the picture and ranks
// addresses over HTTP.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServer {

	static final String HOST = "127.0.0.1";

	/** One account: what its client sent at login, and its best result per map index. */
	static class Player {
		final String id;
		final int number;
		String email;
		String name;
		final TreeMap<Integer, int[]> levels = new TreeMap<>(); // map index -> {score, stars}
		Client client;

		Player(String id, int number) {
			this.id = id;
			this.number = number;
		}

		int place() {
			return levels.isEmpty() ? 0 : levels.lastKey() + 1;
		}

		int total() {
			int sum = 0;
			for (int[] l : levels.values()) {
				sum += l[0];
			}
			return sum;
		}
	}

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Client> clients = new ArrayList<>();
	private ServerSocket serverSocket;
	private HttpServer http;

	public void start() throws IOException {
		InetAddress loopback = InetAddress.getByName(HOST);
		serverSocket = new ServerSocket(0, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", this::serveHttp);
		http.start();
		Thread accept = new Thread(this::acceptLoop, "game-server");
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		http.stop(0);
		synchronized (this) {
			for (Client c : new ArrayList<>(clients)) {
				c.close();
			}
		}
	}

	public String host() {
		return HOST;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	/** Base the client puts before "<id>/picture?type=...". */
	public String pictureUrl() {
		return "http://" + HOST + ":" + httpPort() + "/";
	}

	public String ranksUrl() {
		return pictureUrl() + "ranks";
	}

	// ---- read access for tests ----

	public synchronized List<String> players() {
		return new ArrayList<>(players.keySet());
	}

	public synchronized boolean isOnline(String playerId) {
		Player p = players.get(playerId);
		return p != null && p.client != null;
	}

	/** Best score per map index. */
	public synchronized Map<Integer, Integer> scores(String playerId) {
		return column(playerId, 0);
	}

	/** Stars per map index. */
	public synchronized Map<Integer, Integer> stars(String playerId) {
		return column(playerId, 1);
	}

	private Map<Integer, Integer> column(String playerId, int k) {
		Map<Integer, Integer> m = new TreeMap<>();
		Player p = players.get(playerId);
		if (p != null) {
			for (Map.Entry<Integer, int[]> e : p.levels.entrySet()) {
				m.put(e.getKey(), e.getValue()[k]);
			}
		}
		return m;
	}

	// ---- server-initiated packets; false when the player is not online ----

	public boolean sendToast(String playerId, String text) {
		return sendTo(playerId, 100, text);
	}

	public boolean forceLogout(String playerId, String text) {
		return sendTo(playerId, 101, text);
	}

	public boolean grantLives(String playerId, int lives) {
		return sendTo(playerId, 3, lives);
	}

	/** Any packet: fields as in Client.send. */
	public synchronized boolean sendTo(String playerId, int command, Object... fields) {
		Player p = players.get(playerId);
		if (p == null || p.client == null) {
			return false;
		}
		p.client.send(command, fields);
		return true;
	}

	// ---- game protocol ----

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Client c = new Client(serverSocket.accept());
				synchronized (this) {
					clients.add(c);
				}
				// hello: the client checks the protocol version, then logs in (-3)
				c.send(-3, 2010);
				c.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	class Client extends Thread {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		Player player;

		Client(Socket s) throws IOException {
			socket = s;
			in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				while (true) {
					int len = in.readInt();
					byte command = in.readByte();
					if (len < 0) {
						break;
					}
					byte[] body = new byte[len];
					in.readFully(body);
					synchronized (GameServer.this) {
						try {
							handle(this, command, ByteBuffer.wrap(body));
						} catch (RuntimeException e) {
							System.out.println("game server: bad packet " + command + ": " + e);
						}
					}
				}
			} catch (IOException e) {
			}
			close();
		}

		/** Fields: Integer as int32, Byte as one byte, String as int16 count + UTF-16BE. */
		synchronized void send(int command, Object... fields) {
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				DataOutputStream body = new DataOutputStream(buf);
				for (Object f : fields) {
					if (f instanceof Integer) {
						body.writeInt((Integer) f);
					} else if (f instanceof Byte) {
						body.writeByte((Byte) f);
					} else {
						String s = String.valueOf(f);
						body.writeShort(s.length());
						body.writeChars(s);
					}
				}
				out.writeInt(buf.size());
				out.writeByte(command);
				buf.writeTo(out);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
			synchronized (GameServer.this) {
				clients.remove(this);
				if (player != null && player.client == this) {
					player.client = null;
				}
			}
		}
	}

	private static String str(ByteBuffer b) {
		char[] c = new char[b.getShort()];
		for (int i = 0; i < c.length; i++) {
			c[i] = b.getChar();
		}
		return new String(c);
	}

	private List<Player> friendsOf(Player p) {
		List<Player> l = new ArrayList<>(players.values());
		l.remove(p);
		return l;
	}

	private void handle(Client c, byte command, ByteBuffer b) {
		switch (command) {
		case -3: { // login: uid, email, name -> account (0), friend ids (2), progress (22), total (23), places (18)
			String id = str(b);
			String email = str(b);
			String name = str(b);
			Player p = players.computeIfAbsent(id, k -> new Player(k, players.size() + 1));
			p.email = email;
			p.name = name;
			p.client = c;
			c.player = p;
			c.send(0, p.number, p.name, p.id, pictureUrl() + p.id + "/picture?type=normal", p.email);
			List<Object> f = new ArrayList<>();
			for (Player o : friendsOf(p)) {
				f.add(o.id);
			}
			f.add(0, f.size());
			c.send(2, f.toArray());
			List<Object> sync = new ArrayList<>();
			sync.add(p.levels.size());
			for (Map.Entry<Integer, int[]> e : p.levels.entrySet()) {
				sync.add(e.getKey());
				sync.add(e.getValue()[1]);
			}
			c.send(22, sync.toArray());
			c.send(23, p.total());
			sendPlaces(c, p);
			break;
		}
		case 18: { // friends' places: id -> count, (friend id, place)*
			Player p = players.get(str(b));
			if (p != null) {
				sendPlaces(c, p);
			}
			break;
		}
		case 15: { // leaderboard: id, map index -> byte count, (id, name, score)*
			Player p = players.get(str(b));
			int level = b.getInt();
			if (p == null) {
				break;
			}
			List<Player> rows = new ArrayList<>();
			rows.add(p);
			for (Player o : friendsOf(p)) {
				if (o.levels.containsKey(level)) {
					rows.add(o);
				}
			}
			rows.sort((x, y) -> best(y, level) - best(x, level));
			List<Object> f = new ArrayList<>();
			f.add((byte) Math.min(rows.size(), 127));
			for (Player o : rows.subList(0, Math.min(rows.size(), 127))) {
				f.add(o.id);
				f.add(o.name);
				f.add(best(o, level));
			}
			c.send(15, f.toArray());
			break;
		}
		case 16: { // score upload: id, map index, score, stars -> text (16), total (23)
			Player p = players.get(str(b));
			int level = b.getInt();
			int score = b.getInt();
			int stars = b.getInt();
			if (p == null) {
				break;
			}
			int old = best(p, level);
			store(p, level, score, stars);
			c.send(16, score > old ? "New best score " + score + " on level " + (level + 1) + "!"
					: "Score " + score + " on level " + (level + 1) + ", best " + old + ".");
			c.send(23, p.total());
			break;
		}
		case 24: { // progress upload: count, (map index, score, stars)*
			int n = b.getInt();
			for (int i = 0; i < n && c.player != null; i++) {
				store(c.player, b.getInt(), b.getInt(), b.getInt());
			}
			if (c.player != null) {
				c.send(23, c.player.total());
			}
			break;
		}
		case 19: { // ask for help: id, "ka;1:id;0:id..." -> 20 to each ticked friend online
			str(b);
			String[] parts = str(b).split(";");
			for (int i = 1; i < parts.length && c.player != null; i++) {
				if (parts[i].startsWith("1:")) {
					message(players.get(parts[i].substring(2)), c.player.name + " asks you for help");
				}
			}
			break;
		}
		case 21: { // ask for lives: id, comma-joined friends (ids or names) -> 20 to each one online
			str(b);
			String[] to = str(b).split(",");
			for (Player o : new ArrayList<>(players.values())) {
				for (String t : to) {
					if (c.player != null && o != c.player && (t.equals(o.id) || t.equals(o.name))) {
						message(o, c.player.name + " asks you for lives");
					}
				}
			}
			break;
		}
		default: // 99 keep-alive (lives) and anything else: nothing to answer
			break;
		}
	}

	private void sendPlaces(Client c, Player p) {
		List<Object> places = new ArrayList<>();
		for (Player o : friendsOf(p)) {
			places.add(o.id);
			places.add(o.place());
		}
		places.add(0, places.size() / 2);
		c.send(18, places.toArray());
	}

	private static int best(Player p, int level) {
		int[] l = p.levels.get(level);
		return l == null ? 0 : l[0];
	}

	private static void store(Player p, int level, int score, int stars) {
		int[] l = p.levels.computeIfAbsent(level, k -> new int[2]);
		l[0] = Math.max(l[0], score);
		l[1] = Math.max(l[1], stars);
	}

	private static void message(Player to, String text) {
		if (to != null && to.client != null) {
			to.client.send(20, text);
		}
	}

	// ---- HTTP: pictures and the ranks page ----

	private void serveHttp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getQuery();
		byte[] out;
		String type;
		int code = 200;
		if (path.endsWith("/ranks")) {
			type = "text/html; charset=utf-8";
			out = ranksPage().getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/picture")) {
			String id = path.substring(0, path.length() - "/picture".length());
			id = id.substring(id.lastIndexOf('/') + 1);
			int size = query == null ? 100 : query.contains("type=small") ? 50 : query.contains("type=large") ? 200 : 100;
			type = "image/png";
			out = png(size, 0x404040 | (id.hashCode() & 0xbfbfbf));
		} else {
			code = 404;
			type = "text/plain";
			out = "not found".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	private synchronized String ranksPage() {
		StringBuilder s = new StringBuilder("<html><head><title>Ranks</title></head><body><h1>Ranks</h1>\n");
		List<Player> all = new ArrayList<>(players.values());
		all.sort((x, y) -> y.total() - x.total());
		s.append("<table border=\"1\"><tr><th>#</th><th>Player</th><th>Levels</th><th>Stars</th><th>Score</th></tr>\n");
		int rank = 1;
		for (Player p : all) {
			int starSum = 0;
			for (int[] l : p.levels.values()) {
				starSum += l[1];
			}
			s.append("<tr><td>").append(rank++).append("</td><td>").append(escape(p.name)).append("</td><td>")
					.append(p.levels.size()).append("</td><td>").append(starSum).append("</td><td>")
					.append(p.total()).append("</td></tr>\n");
		}
		return s.append("</table></body></html>\n").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A size x size RGB PNG in one colour with a darker border. */
	static byte[] png(int size, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					boolean edge = x < 3 || y < 3 || x >= size - 3 || y >= size - 3;
					int c = edge ? (rgb >> 1) & 0x7f7f7f : rgb;
					z.write(c >> 16);
					z.write(c >> 8);
					z.write(c);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(png);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
		chunk(o, "IHDR", ihdr.array());
		chunk(o, "IDAT", raw.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
