package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

class ShowAdRunnable implements Runnable {
  final LevelCompleteScene owner;

  ShowAdRunnable(LevelCompleteScene pInstanceRef) {
    owner = pInstanceRef;
  }

  @Override
  public void run() {
    // This runs via runOnUiThread, so show executes on the UI thread.
    GameActivity.getInstance().adsManager.show();
  }
}
