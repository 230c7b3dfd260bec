package elranix.gs.callback;

/**
 * interface dùng để lấy về giá trị
 */
public interface ValueReceiver {
	/**
	 * Receives one int value pushed by the caller.
	 */
	public void receive(int value);
}
