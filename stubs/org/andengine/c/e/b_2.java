// Engine stand-in: Text, a label sized by its font (draws nothing).
package org.andengine.c.e;

public class b_2 extends org.andengine.c.a_2 {
	private final org.andengine.opengl.a.a_2 font;
	private CharSequence text;

	public b_2(float pX, float pY, org.andengine.opengl.a.a_2 pFont, CharSequence pText, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	/**
	 * pCharactersMaximum is ignored, so a() takes text of any length; AndEngine's Text throws
	 * OutOfCharactersException when the text is longer than that maximum.
	 */
	public b_2(float pX, float pY, org.andengine.opengl.a.a_2 pFont, CharSequence pText, int pCharactersMaximum, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.font = pFont;
		this.a(pText);
		this.b(this.x() / 2, this.y() / 2);
		this.setScaleCenter(this.x() / 2, this.y() / 2);
	}

	public void a(CharSequence pText) {
		this.text = pText;
		float width = 0;
		String[] lines = pText.toString().split("\n", -1);
		for (String line : lines) {
			width = Math.max(width, this.font.measureText(line));
		}
		this.h(width);
		this.i(lines.length * this.font.c());
	}

	public CharSequence getText() {
		return this.text;
	}
}
