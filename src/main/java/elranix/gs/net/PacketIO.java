/*
 * Encodes and decodes big-endian values on a packet body's shared cursor, so fields must be read
 * in the order they were written. Each writer reserves capacity before it writes bytes.
 */
package elranix.gs.net;

/**
 * Class quản lý đọc vào ghi ra
 */
public class PacketIO {

	public static void writeByte(int b, Packet p) {
		p.getBody().ensureCapacity(1);
		p.getBody().writeByte((byte) b);
	}

	public static byte readByte(Packet p) {
		return p.getBody().readByte();
	}

	public static void writeShort(short s, Packet p) {
		p.getBody().ensureCapacity(2);
		for (int i = 1; i >= 0; i--) {
			byte b = (byte) (s >> (i * 8));
			p.getBody().writeByte(b);
		}

	}

	/**
	 * Most significant byte first: 258 gives {0, 0, 1, 2}.
	 */
	public static byte[] intToBytes(int number) {
		byte[] res = new byte[4];
		res[3] = (byte) number;
		res[2] = (byte) (number >>= 8);
		res[1] = (byte) (number >>= 8);
		res[0] = (byte) (number >>= 8);
		return res;
	}

	public static int bytesToInt(byte[] bytes) {
		int res = 0;
		for (int i = 0; i < 4; i++) {
			res <<= 8;
			// Masking stops negative bytes from sign-extending: {0, 0, 0, (byte) 0xFF} gives 255,
			// not -1.
			res |= (bytes[i] & 0xFF);
		}
		return res;
	}

	public static short readShort(Packet p) {
		short s = 0;
		for (int i = 0; i < 2; i++) {
			s = (short) (s << 8); // shift to upper byte
			s |= (p.getBody().readByte() & 0xFF); // merge next byte
		}
		return s;
	}

	public static void writeInt(int number, Packet p) {
		p.getBody().ensureCapacity(4);
		for (int i = 3; i >= 0; i--) {
			byte b = (byte) (number >> (i * 8));
			p.getBody().writeByte(b);
		}
	}

	public static int readInt(Packet p) {
		int res = 0;
		for (int i = 0; i < 4; i++) {
			res <<= 8;
			res |= (p.getBody().readByte() & 0xFF);
		}
		return res;
	}

	public static char readChar(Packet p) {
		return (char) readShort(p);
	}

	public static void writeString(String s, Packet p) {
		// A null string is sent as an empty one, which is just the count 0.
		if (s == null)
			s = "";

		int length = s.length();
		// Reserves length * 2 bytes for the chars plus the 2-byte length prefix.
		p.getBody().ensureCapacity(length * 2 + 2);

		// A 2-byte char count comes before one 2-byte UTF-16 unit per char, so "ab" becomes 00 02
		// 00 61 00 62.
		writeShort((short) length, p);

		for (int i = 0; i < length; i++)
			PacketIO.writeShort((short) s.charAt(i), p);
	}

	/**
	 * Reads the count written by writeString, then that many 2-byte chars.
	 */
	public static String readString(Packet p) {
		short count = PacketIO.readShort(p);
		StringBuffer sb = new StringBuffer(count);
		for (int i = 0; i < count; i++) {
			sb.append(PacketIO.readChar(p));
		}

		return sb.toString();
	}

}
