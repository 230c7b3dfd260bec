package elranix.gs.callback;

/**
 * interface của hành động lắng nghe sự thay đổi giá trị
 */
public interface ValueListener {
	
	/**
	 * Called with the new value each time it changes.
	 */
	public void onValue(int value);
	
}
