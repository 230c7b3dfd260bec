/*
 * Single callback that passes a raw java.util.Vector of results to onResults.
 */
package elranix.gs.listener;

import java.util.Vector;

public interface VectorResultListener {
  void onResults(Vector results);
}
