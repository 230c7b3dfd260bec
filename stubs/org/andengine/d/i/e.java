// Engine stand-in: IModifier<T>.
package org.andengine.d.i;

public interface e<T> {
	boolean d();

	void c();

	// Advances the modifier on pItem; returns the seconds it used.
	float onUpdate(float pSecondsElapsed, T pItem);
}
