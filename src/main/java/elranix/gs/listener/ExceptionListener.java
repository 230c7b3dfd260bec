/*
 * Single-method callback that receives an Exception through onError.
 */
package elranix.gs.listener;

public interface ExceptionListener {
	void onError(Exception exception);
}
