/*
 * Pairs a one-byte command with a ByteStream body; one constructor starts an empty body for
 * writing, the other wraps received bytes for reading.
 */
package elranix.gs.net;

/**
 * Class gói tin gửi về
 */
public class Packet {
	
	// body
    private ByteStream body;

    private byte command;
    
    public Connection connection;
    
    public Packet() {};
    
    public Packet(byte p_command) {
        command = p_command;
        body = new ByteStream();
    }
    
    public Packet(byte p_command, byte[] data) {
        command = p_command;
        body = new ByteStream(data);
    }

    public ByteStream getBody() {
        return body;
    }

    public byte getCommand() {
        return command;
    }

}
