/*
 * Single-method callback that passes one message string to showMessage.
 */
package elranix.gs.listener;

public interface TextListener {
  void showMessage(String message);
}
