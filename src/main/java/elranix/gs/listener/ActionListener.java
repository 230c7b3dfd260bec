/*
 * Callback: onAction takes no data, and onActionData receives a ShopItem.
 */
package elranix.gs.listener;

import elranix.gs.model.ShopItem;

public interface ActionListener
{
  void onAction();
  
  void onActionData(ShopItem item);
}
