/*
 * Builds a panel of four slot sprites, each with a number label 01 to 04 and a value label
 * starting at 0, and requests slot data over GameGlobals.connection. The constructor sends a
 * type-15 packet with the player id and uid before any layout exists. The handler's onResults then
 * posts a SaveSlotLoader to the UI thread, which passes the results, the panel and the label,
 * frame and thumbnail arrays to a FriendPhotoTask.
 */
package elranix.board;

import android.graphics.Bitmap;

import java.util.Vector;

import org.andengine.c.d.e;
import org.andengine.c.e.b_2;

import elranix.gs.ads.ResourceManager;
import elranix.gs.listener.VectorResultListener;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;

public class SaveSlotScene extends org.andengine.c.a_2  implements VectorResultListener{
  /**
   * slots holds the four drawn sprites; slotFrames, titleLabels and thumbnails are allocated here
   * but are left holding nulls in this class.
   */
  private e[] slots = new e[4];
  b_2[] titleLabels = new b_2[4];
  b_2[] valueLabels = new b_2[4];
  e[] slotFrames = new e[4];
  Bitmap thumbnails[] = new Bitmap[4];
  e panel;
  private b_2 slotLabel1;
  private b_2 slotLabel2;
  private b_2 slotLabel3;
  private b_2 slotLabel4;

  public SaveSlotScene(int uid){
    	sendSlotRequest(GameGlobals.player.id, uid);
    	panel = new e(GameGlobals.screenWidth/2 - ResourceManager.getInstance().actionSprite19.b()/2, GameGlobals.screenHeight - ResourceManager.getInstance().actionSprite19.c() - 90f,
     			ResourceManager.getInstance().actionSprite19, ResourceManager.getInstance().bufferManager);
    	// mapCount 1 adds 60 to panel.i() through b and mapCount 2 adds 30; any other count keeps
    	// the first value.
    	if (ResourceManager.getInstance().mapCount == 1) {
			panel.b(panel.i() + 60f);
		} else if (ResourceManager.getInstance().mapCount == 2) {
			panel.b(panel.i() + 30f); 
		}		
    	// Each slot's second coordinate is half of panel.y() less half of actionSprite11.c():
    	// panel.y() 300 and c() 200 give 150 - 100 = 50.
    	slots[0] = new e(5, panel.y()/2 - ResourceManager.getInstance().actionSprite11.c()/2, 
    			ResourceManager.getInstance().actionSprite11, ResourceManager.getInstance().bufferManager);
    	slotLabel1 = new b_2(slots[0].x()/2 - 15, -60, ResourceManager.getInstance().fontManChoi, "01", ResourceManager.getInstance().bufferManager);
    	valueLabels[0] = new b_2(slots[0].x()/2 - 15, 85, ResourceManager.getInstance().fontManChoi, "0", 10, ResourceManager.getInstance().bufferManager);
    	// The value label's a() is half the slot's x() less half its own x(): 150 and 20 give 75 -
    	// 10 = 65.
    	valueLabels[0].a(slots[0].x()/2 - valueLabels[0].x()/2);
    	
    	slots[0].b(slotLabel1);
    	slots[0].b(valueLabels[0]);
    	     	
    	// Slots 1 to 3 each start at the previous slot's h() + x() + 5: h() 5 and x() 150 give
    	// 160.
    	slots[1] = new e(slots[0].h() + slots[0].x() + 5, panel.y()/2 - ResourceManager.getInstance().actionSprite11.c()/2, 
    			ResourceManager.getInstance().actionSprite11, ResourceManager.getInstance().bufferManager);    	
    	slotLabel2 = new b_2(slots[1].x()/2 - 15, -60, ResourceManager.getInstance().fontManChoi, "02", ResourceManager.getInstance().bufferManager);
    	valueLabels[1] = new b_2(0, 85, ResourceManager.getInstance().fontManChoi, "0", 10, ResourceManager.getInstance().bufferManager);
    	valueLabels[1].a(slots[1].x()/2 - valueLabels[1].x()/2);
    	
    	slots[1].b(slotLabel2);
    	slots[1].b(valueLabels[1]);
    	 
    	
    	slots[2] = new e(slots[1].h() + slots[1].x() + 5, panel.y()/2 - ResourceManager.getInstance().actionSprite11.c()/2, 
    			ResourceManager.getInstance().actionSprite11, ResourceManager.getInstance().bufferManager);
    	slotLabel3 = new b_2(slots[1].x()/2 - 15, -60, ResourceManager.getInstance().fontManChoi, "03", ResourceManager.getInstance().bufferManager);
    	valueLabels[2] = new b_2(0, 85, ResourceManager.getInstance().fontManChoi, "0", 10, ResourceManager.getInstance().bufferManager);
    	valueLabels[2].a(slots[2].x()/2 - valueLabels[2].x()/2);
    	
    	slots[2].b(slotLabel3);
    	slots[2].b(valueLabels[2]);
    	
    	slots[3] = new e(slots[2].h() + slots[2].x() + 5, panel.y()/2 - ResourceManager.getInstance().actionSprite11.c()/2, 
    			ResourceManager.getInstance().actionSprite11, ResourceManager.getInstance().bufferManager);
    	slotLabel4 = new b_2(slots[3].x()/2 - 15, -60, ResourceManager.getInstance().fontManChoi, "04", ResourceManager.getInstance().bufferManager);
    	valueLabels[3] = new b_2(0, 85, ResourceManager.getInstance().fontManChoi, "0", 10, ResourceManager.getInstance().bufferManager);
    	valueLabels[3].a(slots[3].x()/2 - valueLabels[3].x()/2);
    	
    	slots[3].b(slotLabel4);
    	slots[3].b(valueLabels[3]);
    	
    	// The four slots are added to panel; each slot's value label was already added to it
    	// above.
    	panel.b(slots[0]);
    	panel.b(slots[1]);
    	panel.b(slots[2]);
    	panel.b(slots[3]);    	
    }
  
  /**
   * Packet type 15 carries the id string and then the int. This scene becomes the receiver's
   * result listener before the send, so a quick answer still reaches it.
   */
  public void sendSlotRequest(String facebookID, int level) {
		Packet pk = new Packet((byte) 15);
		/* username */
		PacketIO.writeString(facebookID, pk);
		PacketIO.writeInt(level, pk);
		
		GameGlobals.connection.handler.setRankingListener(this);
		GameGlobals.connection.sendPacket(pk);
	}

	@Override
	public void onResults(Vector results) {
		// Prints the result count to standard output, then hands the same Vector to the loader
		// without copying it.
		System.out.println(results.size());
		GameGlobals.gameActivity.runOnUiThread(new SaveSlotLoader(this, results));
	}
}
