/*
 * Single-method callback that hands one int value to onInt.
 */
package elranix.gs.listener;

public interface IntListener {
  void onInt(int value);
}
