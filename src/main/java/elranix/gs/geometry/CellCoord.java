/*
 * Holds a board cell and its depth, set once in the constructor and then only read.
 */
package elranix.gs.geometry;

/**
 * A board cell (x, y) with a queue depth; -1 means no depth is set.
 */
public class CellCoord {
private int x;
private int y;
private int depth;

public CellCoord(int x, int y, int depth) {
	super();
	this.x = x;
	this.y = y;
	this.depth = depth;
}
public int getX() {
	return x;
}
public int getY() {
	return y;
}
public int getDepth() {
	return depth;
}

}
