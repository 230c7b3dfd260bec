/*
 * Callbacks: onName takes a string; onScore takes four ints and a label.
 */
package elranix.gs.listener;

public interface ScoreListener {
  void onName(String name);

  void onScore(int first, int second, int third, String label, int fourth);
}
