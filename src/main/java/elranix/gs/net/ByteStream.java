/*
 * Byte buffer with one cursor shared by reads and writes; length marks the furthest byte written.
 * writeByte never grows the array, so callers reserve room with ensureCapacity first.
 */
package elranix.gs.net;

/**
 * Class gói dữ liệu từ server về
 */
public class ByteStream {

	// dữ liệu
    private byte[] data;
    
    // vị trí
    private int position;
    
    // chiều dài
    private int length;

    public ByteStream() {
        data = new byte[0];
        position = 0;
    }

    public ByteStream(byte[] p_data) {
        data = p_data;
        position = 0;
        length = p_data.length;
    }
    
   
    private void updateLength() {
        if (position > length) {
            length = position;
        }
    }

    public byte readByte() {
        return data[position++];
    }

    public void writeByte(byte b) {
        data[position++] = b;
        updateLength();
    }

    /**
     * Grows to exactly position plus amount, copying the first length bytes: at position 4, amount
     * 2 gives an array of 6.
     */
    protected void ensureCapacity(int amount) {
        int newSize = position + amount;
        if (newSize > data.length) {
            byte[] newBuffer = new byte[newSize];
            System.arraycopy(data, 0, newBuffer, 0, length);
            data = newBuffer;
        }
    }

    public byte[] getData() {
        return data;
    }

}
