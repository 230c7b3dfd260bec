/*
 * Single callback, onStringPair, that delivers two strings in order.
 */
package elranix.gs.listener;

public interface StringPairListener {
	void onStringPair(String first, String second);
}
