/*
 * onString takes text alone; onStringInt takes text with an int.
 */
package elranix.gs.listener;

public interface StringIntListener {
  void onString(String text);
  void onStringInt(String text, int value);
}
