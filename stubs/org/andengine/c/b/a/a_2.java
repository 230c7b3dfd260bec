// Engine stand-in: Background colour (kept, not drawn).
package org.andengine.c.b.a;

public class a_2 {
	private final float red, green, blue;

	public a_2(float pRed, float pGreen, float pBlue) {
		this.red = pRed;
		this.green = pGreen;
		this.blue = pBlue;
	}
}
