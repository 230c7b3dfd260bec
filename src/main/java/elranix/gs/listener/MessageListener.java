/*
 * Single-method callback that passes one message string to onMessage.
 */
package elranix.gs.listener;

public interface MessageListener {
	void onMessage(String message);
}
