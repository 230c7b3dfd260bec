/*
 * Holds an arbitrary item with its row, column and an int state; column and state can change after
 * construction, but the row cannot.
 */
package elranix.gs.geometry;

public class SlotItem {
private Object item;
private int row;
private int col;
private int state;

public void setCol(int c) {
	col = c;
}
public void setState(int s){
	state=s;
}
public int getState(){
	return state;
}
public int getCol(){
	return col;
}
public int getRow(){
	return row;
}
public SlotItem(Object item, int row, int col,int state) {
	super();
	this.item = item;
	this.row = row;
	this.col = col;
	this.state=state;
}
public Object getItem() {
	return item;
}


}
