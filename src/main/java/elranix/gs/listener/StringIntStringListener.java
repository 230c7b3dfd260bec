/*
 * Single callback, onMixed, taking a string, an int, then another string.
 */
package elranix.gs.listener;

public interface StringIntStringListener {
	void onMixed(String first, int value, String second);
}
