// Engine stand-in: IEntity (only Entity implements it).
package org.andengine.c;

public interface c_2 {
	void b(c_2 pEntity);
}
