/*
 * Single callback that hands a raw, untyped java.util.Vector to onVector.
 */
package elranix.gs.listener;

import java.util.Vector;

public interface VectorListener {
  void onVector(Vector items);
}
