/*
 * Adds only two constructors to org.andengine.d.g.a_2, one passing a message up; c.onLoadComplete
 * throws it without declaring it, so it is unchecked.
 */
package org.andengine.a.c.a;

public class a_2 extends org.andengine.d.g.a_2 {
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public a_2() {

	}
	
	public a_2(final String msg) {
		super(msg);
	}
	
}
