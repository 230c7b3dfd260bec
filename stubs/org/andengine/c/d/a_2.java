// Engine stand-in: AnimatedSprite (a tiled sprite whose tile index runs through timed frames).
package org.andengine.c.d;

public class a_2 extends e {
	private final org.andengine.opengl.c.d.c tiledRegion;
	private int tileIndex;
	private boolean running, startedFired, disposed;
	private long[] durations;
	private int[] frames;
	private int loopCount, remainingLoops, frameIndex;
	private float progress;
	private b listener;

	public a_2(float pX, float pY, org.andengine.opengl.c.d.c pTiledTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion.b(), pTiledTextureRegion.c(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public a_2(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.c.d.c pTiledTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.tiledRegion = pTiledTextureRegion;
	}

	// The region refuses a tile beyond its cols*rows.
	public void c(int pTileIndex) {
		this.tiledRegion.checkTileIndex(pTileIndex);
		this.tileIndex = pTileIndex;
	}

	public int M() {
		return this.tileIndex;
	}

	public void a(long pFrameDurationEach) {
		this.a(pFrameDurationEach, true);
	}

	public void a(long pFrameDurationEach, boolean pLoop) {
		this.a(pFrameDurationEach, pLoop, null);
	}

	public void a(long pFrameDurationEach, boolean pLoop, b pAnimationListener) {
		long[] each = new long[this.tiledRegion.getTileCount()];
		java.util.Arrays.fill(each, pFrameDurationEach);
		this.animate(each, null, pLoop, pAnimationListener);
	}

	public void a(long[] pFrameDurations, int[] pFrames, boolean pLoop) {
		this.animate(pFrameDurations, pFrames, pLoop, null);
	}

	private void animate(long[] pDurations, int[] pFrames, boolean pLoop, b pListener) {
		this.durations = pDurations;
		this.frames = pFrames;
		this.loopCount = this.remainingLoops = pLoop ? -1 : 0;
		this.listener = pListener;
		this.progress = 0;
		this.startedFired = false;
		this.running = true;
	}

	public boolean D() {
		return this.running;
	}

	public void E() {
		this.running = false;
	}

	// dispose(): the sprite stops and is no longer drawn.
	public void O() {
		this.running = false;
		this.disposed = true;
	}

	@Override
	public boolean isVisible() {
		return !this.disposed && super.isVisible();
	}

	@Override
	protected void g(float pSecondsElapsed) {
		super.g(pSecondsElapsed);
		if (this.running) {
			this.onUpdateAnimation(pSecondsElapsed * 1000);
		}
	}

	private void onUpdateAnimation(float pMillis) {
		if (!this.startedFired) {
			this.startedFired = true;
			this.frameIndex = 0;
			this.c(this.frames == null ? 0 : this.frames[0]);
			if (this.listener != null) {
				this.listener.a(this, this.loopCount);
			}
		}
		long total = 0;
		for (long duration : this.durations) {
			total += duration;
		}
		this.progress += pMillis;
		while (this.progress > total) {
			this.progress -= total;
			if (this.loopCount != -1 && --this.remainingLoops < 0) {
				break;
			}
			if (this.listener != null) {
				this.listener.b(this, this.remainingLoops, this.loopCount);
			}
			if (total <= 0) {
				break;
			}
		}
		if (this.loopCount == -1 || this.remainingLoops >= 0) {
			int index = 0;
			for (long end = this.durations[0]; index < this.durations.length - 1 && this.progress >= end; end += this.durations[++index]) {
			}
			if (index != this.frameIndex) {
				this.c(this.frames == null ? index : this.frames[index]);
				if (this.listener != null) {
					this.listener.a(this, this.frameIndex, index);
				}
			}
			this.frameIndex = index;
		} else {
			this.running = false;
			if (this.listener != null) {
				this.listener.a(this);
			}
		}
	}
}
