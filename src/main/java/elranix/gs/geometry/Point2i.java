/*
 * Mutable pair of integer x and y values held in public fields.
 */
package elranix.gs.geometry;

public class Point2i{
public int x;
public int y;
public Point2i(int x, int y) {
	super();
	this.x = x;
	this.y = y;
}


}
