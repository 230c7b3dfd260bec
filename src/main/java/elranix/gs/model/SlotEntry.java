/*
 * Pairs a friendId with the slotIndex that PlacementTask matches against map entries.
 */
package elranix.gs.model;

public class SlotEntry {
public String friendId;
public int slotIndex;

public SlotEntry(String id,int index){
	friendId=id;
	slotIndex=index;
}

}
