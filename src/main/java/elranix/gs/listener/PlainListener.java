package elranix.gs.listener;

/**
 * Shows and hides the overlay that waits for the server.
 */
public interface PlainListener {
	void removeOverlay();
	void addOverlay();
}
