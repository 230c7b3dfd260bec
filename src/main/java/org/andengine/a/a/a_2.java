/*
 * An empty subclass of org.andengine.d.g.a_2 that adds no fields, methods or constructors.
 */
package org.andengine.a.a;

public class a_2 extends org.andengine.d.g.a_2 {
	
}
