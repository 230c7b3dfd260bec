// Engine stand-in: IEntityModifierListener.
package org.andengine.c.a;

public interface i {
	void a(org.andengine.d.i.e<org.andengine.c.c_2> pModifier, org.andengine.c.c_2 pItem);

	void b(org.andengine.d.i.e<org.andengine.c.c_2> pModifier, org.andengine.c.c_2 pItem);
}
