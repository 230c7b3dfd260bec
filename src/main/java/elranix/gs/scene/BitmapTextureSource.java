/*
 * Copies a Bitmap's pixels into an int array at construction, then builds a fresh bitmap from that
 * copy each time a() is called. The size goes to the superclass constructor, and the loops take
 * their bounds from the superclass fields c and d.
 */
package elranix.gs.scene;

import android.graphics.Bitmap;

public class BitmapTextureSource  extends org.andengine.opengl.c.a.c.a_2 implements org.andengine.opengl.c.a.a.a.a_2
{
    // ===========================================================
    // Fields
    // ===========================================================

    private final int[] pixels;

    // ===========================================================
    // Constructors
    // ===========================================================

    public BitmapTextureSource(final Bitmap pBitmap) {
        super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());

        pixels = new int[c * d];

        for(int y = 0; y < d; y++) {
            for(int x = 0; x < c; x++) {
                // Row-major layout: with c = 4, the pixel at x = 1, y = 2 is stored at 1 + 2 * 4 =
                // 9.
                pixels[x + (y * c)] = pBitmap.getPixel(x, y);
            }
        }
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public Bitmap a(final Bitmap.Config pBitmapConfiguration) {
        // The pBitmapConfiguration argument is not used; the result is always ARGB_8888 and comes
        // from the stored copy, not from the Bitmap passed to the constructor.
        return Bitmap.createBitmap(this.pixels, c, d, Bitmap.Config.ARGB_8888);
    }
}
