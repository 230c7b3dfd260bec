/*
 * Runnable that StoreLinkButton posts to the UI thread. It opens a fixed store developer page by
 * starting an ACTION_VIEW intent from GameGlobals.gameActivity.
 */
package elranix.board;

import android.content.Intent;
import android.net.Uri;

import elranix.gs.scene.GameGlobals;

class OpenStoreRunnable implements Runnable {
  final StoreLinkButton owner;

  OpenStoreRunnable(StoreLinkButton pInstanceRef) {
    owner = pInstanceRef;
  }

  @Override
  public void run() {
    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
    GameGlobals.gameActivity.startActivity(myIntent);
  }
}
