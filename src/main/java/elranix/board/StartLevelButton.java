/*
 * Play button of FriendScoreScene. On event code 1 it sends a packet of type 19 holding the player
 * id and a string that lists each friend with its check state, then closes the scene. friendIndex
 * is the friend count the scene passes in, so the loop reads friendChecks entries 0 to friendIndex
 * - 1.
 */
package elranix.board;

import com.pritevia.fruitmaniapro.GameActivity;

import elranix.gs.ads.ResourceManager;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;

class StartLevelButton extends org.andengine.c.d.e {
  final FriendScoreScene owner;
  private final int friendIndex;

  StartLevelButton(FriendScoreScene pInstanceRef, float pX, float pY,
      org.andengine.opengl.c.d.b pTextureRegion,
      org.andengine.opengl.d.e pVertexBufferObjectManager,
      int pFriendIndex) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    owner = pInstanceRef;
    friendIndex = pFriendIndex;
  }

  @Override
  public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {

    switch (pSceneTouchEvent.e()) {
      case 1:
        ResourceManager.getInstance().friendScoresOpen = false;
        try {
          Packet packet = new Packet((byte) 19);
          PacketIO.writeString(GameGlobals.player.id, packet);
          // one entry per friend: ";1:" when checked, ";0:" otherwise
          String friendList = "ka";
          for (int i = 0; i < friendIndex; i++) {
            if (owner.friendChecks[i].getEnabled()) friendList += ";1:"
                + GameActivity.getInstance().friendIds.elementAt(i);
            else friendList += ";0:" + GameActivity.getInstance().friendIds.elementAt(i);
          }
          PacketIO.writeString(friendList, packet);
          GameGlobals.connection.sendPacket(packet);
          // closeScene is reached only when writing and sending succeed. An exception skips it,
          // but friendScoresOpen was already cleared.
          owner.closeScene();
        } catch (Exception ex) {
        }
        break;
    }

    return false;
  }
}
