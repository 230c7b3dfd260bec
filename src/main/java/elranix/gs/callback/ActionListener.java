package elranix.gs.callback;

/**
 * interface dùng để lắng nghe sự kiện như là ấn, nhả
 */
public interface ActionListener {

	/**
	 * Press and release arrive as two separate callbacks.
	 */
	public void onPress();
	
	public void onRelease();
	
}
