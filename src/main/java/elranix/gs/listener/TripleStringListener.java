/*
 * Single callback, onStrings, receiving three strings in a fixed order.
 */
package elranix.gs.listener;

public interface TripleStringListener
{
  void onStrings(String first, String second, String third);
}
