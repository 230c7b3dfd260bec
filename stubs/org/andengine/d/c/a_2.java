// Engine stand-in: Base64, handed on to android.util.Base64.
package org.andengine.d.c;

public class a_2 {
	public static byte[] a(String pInput, int pFlags) {
		return android.util.Base64.decode(pInput, pFlags);
	}
}
