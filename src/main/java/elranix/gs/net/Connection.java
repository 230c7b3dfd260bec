package elranix.gs.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import elranix.gs.listener.ExceptionListener;
import elranix.gs.handler.PacketHandler;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.GameSession;

/**
 * Class kết nối đến server
 */
public class Connection extends Thread {

	// bộ xử lý gói tin
	public PacketHandler handler;

	// kiểu gói tin
	public byte packetType = 0;

	// ổ cắm
	public Socket socket;

	// có kết nối
	public boolean connected = false;

	// tên
	public String name = "";

	// đang chạy
	public boolean running = true;

	// error reporter
	public ExceptionListener errorReporter;

	// id phiên đăng nhâp
	public short sessionId = -1;

	// dâta input stream
	DataInputStream input = null;

	// data output stream
	DataOutputStream output = null;

	// lần cuối cùng active
	public long lastActivityTime = -1;

	// tổng số gói tin
	public int packetCount = 0;

	/**
	 * Constructor -> truyền vào 1 socket
	 * 
	 * @param pSocket
	 */
	public Connection(Socket pSocket) {
		// gắn socket
		socket = pSocket;

		// khởi tạo hander packet
		handler = new PacketHandler();

		try {
			input = new DataInputStream(pSocket.getInputStream());
			output = new DataOutputStream(pSocket.getOutputStream());
			GameGlobals.sessionValid = true;
			// The thread starts reading as soon as both streams open. If opening fails, it never
			// starts and sessionValid is false.
			start();
		} catch (Exception e) {
			// có lỗi nha
			GameGlobals.sessionValid = false;
		}
	}

	/**
	 * get phiên bản protocol
	 */
	public static int getProtocolVersion() {
		return 2010;
	}

	/**
	 * Đọc từng gói tin 1 từ máy chủ
	 * @throws IOException
	 */
	private Packet readPacket() throws IOException {
		Packet p = null;
		byte[] header = new byte[4];
		System.out.println("hien thi thong tin goi tin");
		int cnt = 0;
		// dọc 4 bytes từ header vào biến bytesRead
		while ((cnt > -1) && (cnt < 4)) {
			cnt += input.read(header, cnt, 4 - cnt);
		}

		if (cnt != -1) {
			// lấy ra commandId
			byte commandId = input.readByte();

			int len = PacketIO.bytesToInt(header);
			// A negative length throws, which ends the run loop.
			if (len < 0) {
				throw new IOException("Invalid packet length: " + len);
			}

			// đọc body theo từng đoạn, bộ đệm chỉ tăng theo dữ liệu thực nhận
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(len, 8192));
			// The body is read in chunks of at most 8192 bytes, so memory grows with data actually
			// received, not with the claimed length.
			byte[] chunk = new byte[Math.min(len, 8192)];
			int remaining = len;
			while (remaining > 0) {
				int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
				if (n == -1) {
					break;
				}
				buffer.write(chunk, 0, n);
				remaining -= n;
			}

			// If the stream ends before the full body arrives, null is returned, and run treats
			// that as a disconnect.
			if (remaining == 0) {
				p = new Packet(commandId, buffer.toByteArray());
			}
		}

		// trả về gói tin
		return p;
	}

	/**
	 * gửi gói tin đến server
	 * @param p
	 */
	public synchronized void sendPacket(Packet p) {
		// Synchronized so frames from different threads don't interleave on the socket. An empty
		// body sends nothing, not even the command. Any write error clears the session.
		try {
			byte[] body = p.getBody().getData();
			// lấy ra comamndId
			byte commandId = p.getCommand();

			if (body.length > 0) {
				int len = body.length;
				System.out.println("day thong tin len server");
				output.write(PacketIO.intToBytes(len), 0, 4);
				output.writeByte(commandId);
				output.write(body, 0, len);
				output.flush();
			}
		} catch (Exception e) {
			// ở đây có lỗi
			GameSession.clearSession();
		}
	}

	/**
	 * hàm chạy của luồng
	 */
	@Override
	public void run() {
		// lặp lại khi luồng còn chạy
		while (running) {
			try {
				// đọc lại từ máy chủ
				Packet p = readPacket();

				// nếu mà đọc được gói tin -> đặt giá trị last
				// active và gửi bộ xử lý gói tin
				if (p != null) {
					lastActivityTime = System.currentTimeMillis();
					p.connection = this;

					// gửi gói tin đến bộ xử lý gói tin
					try {
						// A handler failure is reported and the loop keeps reading. Only read
						// errors or end of stream stop it.
						handler.dispatch(p, this);
					} catch (Exception e) {
						// báo lỗi cho người dùng
						errorReporter.onError(new Exception("L\u1ed7i khi g\u1eedi tin"));
						System.out.println("L\u1ed7i: " + e);
					}
				} else {
					// khi mà không đọc được gói tin -> set running thành false -> ngắt kết nối
					running = false;
					break;
				}
			} catch (Exception e) {
				// khi catch được lỗi thì chỗ này phải ngắt kết nối luôn
				System.out.println(e);
				running = false;
				break;
			}
		}
		running = false;
		// Reached on every exit path. The session is cleared before the optional notice is shown.
		GameGlobals.sessionActive = false;
		
		System.out.println(GameGlobals.inForeground);
		
		GameSession.clearSession();
		
		// hiển thị thông báo ngắt kết nối
		if (GameGlobals.inForeground) {
			// Toast has to run on the UI thread, hence runOnUiThread.
			GameGlobals.gameActivity.runOnUiThread(new DisconnectNotifier(
					this));
		}
		// in ra disconnect
		System.out.println("NGAT KET NOI");
		
	}
}
