/*
 * Runs when GameSession.overlayTimer calls back: it shows a message and, if player, connection and
 * a network are all present, sends a packet carrying the player's lives and registers
 * GameSession's instance as the handler's purchase listener.
 */
package elranix.gs.scene;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.ResourceManager;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;

class SessionTimeoutListener implements org.andengine.b.b.b.a_2
{
  SessionTimeoutListener()
  {
  }

  @Override
  public void a(org.andengine.b.b.b.b timerHandler)
  {
    GameActivity.getInstance().showMessage("Hết thời gian đợi. Vui lòng đăng nhập lại!!");
    if ((GameGlobals.player != null) && (GameGlobals.connection != null) && (GameGlobals.isNetworkAvailable(GameActivity.getInstance())))
    {
      Packet packet = new Packet((byte)99);
      PacketIO.writeInt(GameGlobals.player.lives, packet);
      GameGlobals.connection.sendPacket(packet);
      GameGlobals.connection.handler.setPurchaseListener(GameSession.getInstance());
    }
    // Clearing happens whether or not the packet was sent, and before the timer is passed to
    // engine.b().
    GameSession.clearSession();
    ResourceManager.getInstance().engine.b(GameSession.overlayTimer);
  }
}
