/*
 * Callback pair: onItemName gets a name string, and onItemData gets a MapData.
 */
package elranix.gs.listener;

import elranix.gs.model.MapData;

public interface ItemListener {
  void onItemName(String name);
  void onItemData(MapData data);
}
