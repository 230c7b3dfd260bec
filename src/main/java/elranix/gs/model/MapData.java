/*
 * Holds a server map record whose twelve values are all set once in the constructor.
 */
package elranix.gs.model;

/**
 * A map record from the server, stored as given.
 */
public class MapData {
private int id;
private int isComplete;
private String mapName;
private String creatorId;
private int mapCount;
private int lvCount;
private int mapNum;
private int direction;
/**
 * The three time values are ints as received; no conversion happens here.
 */
private int uploadedAt;
private int createdAt;
private int completeDate;
/**
 * Extra data is kept as a plain Object with no type check.
 */
private Object extra;
public MapData(int id, int isComplete, String mapName, String creatorId, int mapCount,
		int lvCount, int mapNum, int direction, int uploadedAt, int createdAt,
		int completeDate, Object extra) {
	super();
	this.id = id;
	this.isComplete = isComplete;
	this.mapName = mapName;
	this.creatorId = creatorId;
	this.mapCount = mapCount;
	this.lvCount = lvCount;
	this.mapNum = mapNum;
	this.direction = direction;
	this.uploadedAt = uploadedAt;
	this.createdAt = createdAt;
	this.completeDate = completeDate;
	this.extra = extra;
}

}
