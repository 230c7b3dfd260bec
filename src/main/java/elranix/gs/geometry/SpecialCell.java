/*
 * Gives CellPosition the x and y names used by the help data; getY and getColumn return the same
 * value.
 */
package elranix.gs.geometry;

import elranix.gs.item.CellPosition;

/**
 * A tutorial cell read from the help data as "x,y"; x is the first grid index (row), y the second
 * (column).
 */
public class SpecialCell extends CellPosition {

public SpecialCell(int x, int y) {
	super(x, y);
}
public int getX() {
	return getRow();
}
public int getY() {
	return getCol();
}
public int getColumn() {
	return getCol();
}

}
