// Engine stand-in: IAnimationListener.
package org.andengine.c.d;

public interface b {
	void a(a_2 pAnimatedSprite);

	void a(a_2 pAnimatedSprite, int pInitialLoopCount);

	void a(a_2 pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

	void b(a_2 pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
}
