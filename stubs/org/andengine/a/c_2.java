// Engine stand-in: IAudioEntity (Sound and Music).
package org.andengine.a;

public interface c_2 {
}
