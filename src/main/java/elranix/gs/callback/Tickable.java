package elranix.gs.callback;

/**
 * Interface của hành động tick
 */
public interface Tickable {
	/**
	 * Called once per tick; the caller decides the timing.
	 */
	public void tick();	
}
