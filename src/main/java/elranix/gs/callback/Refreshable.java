package elranix.gs.callback;

/**
 * interface của hành động làm mới
 */
public interface Refreshable {
	/**
	 * Takes no arguments and returns nothing; the implementer decides what to refresh.
	 */
	public void refresh();
}
