// Engine stand-in: Debug log.
package org.andengine.d.f;

public class a_2 {
	public static void a(String pMessage, Throwable pThrowable) {
		android.util.Log.w("AndEngine", pMessage, pThrowable);
	}
}
