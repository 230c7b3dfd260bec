/*
 * Holds a cell position that never changes; SpecialCell reads it under x and y names.
 */
package elranix.gs.item;

/**
 * A cell by row (first grid index) and column (second grid index).
 */
public class CellPosition {
private int row;
private int col;

public CellPosition(int row, int col) {
	super();
	this.row = row;
	this.col = col;
}
public int getRow() {
	return row;
}
public int getCol() {
	return col;
}

}
