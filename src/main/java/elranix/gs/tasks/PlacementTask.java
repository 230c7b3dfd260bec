/*
 * Places friend avatars at map coordinates from a background thread. The constructor flattens the
 * first ten mapNames strings into entries of "x,y" text and gives each entry a zero counter.
 * computePlacements then walks GameActivity's rankings, matches each slotIndex to an entry, and
 * builds one avatar object per friend at an offset that depends on how many friends have already
 * landed on that entry. Each new avatar is handed to GameActivity.a inside a PlacementAttachTask.
 */
package elranix.gs.tasks;

import android.os.AsyncTask;

import com.pritevia.fruitmaniapro.GameActivity;

import java.util.Vector;

import org.andengine.c.c_2;

import elranix.board.FacebookAvatarSprite;
import elranix.gs.ads.ResourceManager;
import elranix.gs.model.SlotEntry;

public class PlacementTask  extends AsyncTask{
private org.andengine.c.a_2 scene;
private Vector placements;
private Vector entries;
private int[] counts;

public PlacementTask(
		org.andengine.c.a_2 scene) {
	entries=new Vector();
	// Each of the first ten mapNames strings splits on ";", so "100,200;300,400" adds two entries
	// in order; mapNames needs at least ten elements.
	for (int i = 0; i < 10; i++) {
		String region=(String) ResourceManager.getInstance().mapNames.elementAt(i);
		for (int j = 0; j < region.split(";").length; j++) {
			entries.addElement(region.split(";")[j]);
		}
		
	}
	this.scene=scene;	
	counts=new int[entries.size()];
	for (int i = 0; i < counts.length; i++) {
		counts[i]=0;
	}
}

protected String computePlacements(Integer... params) {
	try {
		placements=new Vector();
		for (int i = 0; i < GameActivity.getInstance().rankings.size(); i++) {
			for (int j = 0; j < entries.size(); j++) {
				// A slotIndex outside 0 to entries.size()-1 matches nothing, so that ranking is
				// skipped.
				if(j==((SlotEntry)GameActivity.getInstance().rankings.elementAt(i)).slotIndex){
					// up to four avatars are placed around one map slot
					counts[j]++;
					// For entry "500,300" the first four friends land at (418,322), (418,255),
					// (537,322) and (537,255), the last two with true; a fifth or later friend
					// raises the count but adds nothing.
					if(counts[j]==1){	
						placements.addElement(new FacebookAvatarSprite(((SlotEntry)GameActivity.getInstance().rankings.elementAt(i)).friendId,
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[0])-82, 
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[1])+22, false));
						GameActivity.getInstance().a(new PlacementAttachTask(scene, (c_2) placements.lastElement()));					
					}
					else if(counts[j]==2){
						placements.addElement(new FacebookAvatarSprite(((SlotEntry)GameActivity.getInstance().rankings.elementAt(i)).friendId,
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[0])-82, 
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[1])-45, false));
						GameActivity.getInstance().a(new PlacementAttachTask(scene, (c_2) placements.lastElement()));					
					}
					else if(counts[j]==3){
						placements.addElement(new FacebookAvatarSprite(((SlotEntry)GameActivity.getInstance().rankings.elementAt(i)).friendId,
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[0])+37, 
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[1])+22, true));
						GameActivity.getInstance().a(new PlacementAttachTask(scene, (c_2) placements.lastElement()));
					}
					else if(counts[j]==4){
						placements.addElement(new FacebookAvatarSprite(((SlotEntry)GameActivity.getInstance().rankings.elementAt(i)).friendId,
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[0])+37, 
								Integer.parseInt(((String) entries.elementAt(j)).split(",")[1])-45, true));
						GameActivity.getInstance().a(new PlacementAttachTask(scene, (c_2) placements.lastElement()));
					}
					break;
				}
				
			}
			
		}						
	} catch (Exception e) {

	}
	return null;
}

@Override
protected Object doInBackground(Object... params) {
	return computePlacements((Integer[])params);
}

}
