/*
 * Pairs a goal type with the amount to reach; neither changes after construction.
 */
package elranix.gs.geometry;

/**
 * A level goal: its type (-1 none, 0..6 fruits, 11 background, 12..23 baskets, 24 wall, 27 ice,
 * 28 double ice) and the amount to reach.
 */
public class Target {
private int type;
private int count;

public Target(int type, int count) {
	super();
	this.type = type;
	this.count = count;
}
public int getType() {
	return type;
}
public int getCount() {
	return count;
}

}
