// Engine stand-in: MusicManager.
package org.andengine.a.b;

public class MusicManager extends org.andengine.a.b_2 {
}
