// Engine stand-in: BitmapFont; the .fnt asset is a TrueType font measured with a Paint at a fixed size.
package org.andengine.opengl.a;

public class a_2 {
	private static final float SIZE = 32;
	private final android.content.res.AssetManager assets;
	private final String path;
	private final android.graphics.Paint paint = new android.graphics.Paint();

	public a_2(org.andengine.opengl.c.TextureManager pTextureManager, android.content.res.AssetManager pAssetManager, String pAssetPath) {
		this.assets = pAssetManager;
		this.path = pAssetPath;
		this.paint.setTextSize(SIZE);
	}

	/**
	 * Text measured before this call uses Paint's default typeface; AndEngine's BitmapFont reads
	 * its glyph metrics in the constructor.
	 */
	public void b() {
		this.paint.setTypeface(android.graphics.Typeface.createFromAsset(this.assets, this.path));
	}

	// Line height.
	public float c() {
		android.graphics.Paint.FontMetricsInt metrics = this.paint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	public float measureText(String pText) {
		return this.paint.measureText(pText);
	}
}
