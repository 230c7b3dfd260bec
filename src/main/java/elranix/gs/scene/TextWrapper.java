/*
 * Breaks text into display rows for a font: wrapText splits on newlines, and wrapLines keeps each
 * line whole when it measures within w + 20, otherwise packs its space-separated words greedily
 * into rows. Widths come from calling font.a with the string and then reading font.x.
 */
package elranix.gs.scene;

import android.graphics.Point;

import java.util.Vector;

import org.andengine.c.e.b_2;

public class TextWrapper {

	public static final Point	textBoxSize		= new Point(128, 160);
	public static int					defaultFontSize	= 25;
	public static int					lineSpacing		= 15;
	public static int					paddingLeft		= 5;
	public static int					paddingTop		= 5;
	public static int					paddingRight	= 5;
	public static int					paddingBottom	= 5;


	public static int measureTextWidth(String text, b_2 font) {
		font.a(text);
		return (int) font.x();
	}

	public static Vector wrapText(int w, String text, b_2 font) {
		StringUtils su = new StringUtils();
		String[] lines = su.split(text, "\n");

		return wrapLines(lines, w, font);
	}

	public static Vector wrapLines(String[] lines, int w, b_2 font) {
		Vector retval = new Vector();
		// With w = 200, a line measuring 215 still stays whole since the limit is 220.
		int min = w + 20;
		for (int j = 0; j < lines.length; j++) {
			font.a(lines[j]);
			// Whole lines pass at exactly the limit, while word rows below need to be strictly
			// under it.
			if (((int) font.x()) <= min) {
				retval.addElement(lines[j]);
			} else {
				String[] words = StringUtils.split(lines[j], " ");
				String row = "";

				for (int i = 0; i < words.length; i++) {
					// The trailing space after each word counts toward the width being tested.
					// A row's first word stays on it even when that word alone is too wide.
					if (measureTextWidth(row + words[i] + " ", font) < min || row.equals("")) {
						row += words[i] + " ";
					} else {
						retval.addElement(row);
						row = words[i] + " ";
					}
					// The final row is added only here, after the last word; every row built this
					// way ends with a space.
					if (i == words.length - 1) {
						retval.addElement(row);
					}
				}

			}
		}
		return retval;
	}
}
