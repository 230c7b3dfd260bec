// Engine stand-in: IInputStreamOpener.
package org.andengine.d.a.b.a;

public interface b {
	java.io.InputStream a() throws java.io.IOException;
}
