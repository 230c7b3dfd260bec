// Engine stand-in: IUpdateHandler.
package org.andengine.b.b;

/**
 * Only the update call here; AndEngine's IUpdateHandler also declares reset().
 */
public interface c {
	void c(float pSecondsElapsed);
}
