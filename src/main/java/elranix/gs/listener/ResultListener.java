/*
 * Single-method callback that delivers one FriendInfo object to onResult.
 */
package elranix.gs.listener;

import elranix.gs.model.FriendInfo;

public interface ResultListener {
  void onResult(FriendInfo friend);
}
