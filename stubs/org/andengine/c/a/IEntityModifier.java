// Engine stand-in: IEntityModifier.
package org.andengine.c.a;

/**
 * Adds only listener registration; AndEngine's modifier interfaces also offer deepCopy and
 * listener removal.
 */
public interface IEntityModifier extends org.andengine.d.i.e<org.andengine.c.c_2> {
	void a(i pEntityModifierListener);
}
