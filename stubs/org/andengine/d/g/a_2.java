// Engine stand-in: AndEngineRuntimeException.
package org.andengine.d.g;

public class a_2 extends RuntimeException {
	public a_2() {
	}

	public a_2(String pMessage) {
		super(pMessage);
	}
}
