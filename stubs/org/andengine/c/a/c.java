// Engine stand-in: CardinalSplineMoveModifierConfig (control points and tension).
package org.andengine.c.a;

public class c {
	final float[] xs, ys;
	final float tension;

	public c(int pControlPointCount, float pTension) {
		this.xs = new float[pControlPointCount];
		this.ys = new float[pControlPointCount];
		this.tension = pTension;
	}

	public void a(int pIndex, float pX, float pY) {
		this.xs[pIndex] = pX;
		this.ys[pIndex] = pY;
	}
}
