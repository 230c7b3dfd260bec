/*
 * Single callback receiving two strings followed by three int values.
 */
package elranix.gs.listener;

public interface StringPairIntListener {
	void onStringPairInts(String first, String second, int firstValue, int secondValue, int thirdValue);
}
