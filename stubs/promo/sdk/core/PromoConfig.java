// Stand-in for the cross-promotion SDK's settings: panel offsets, screen size and the request parameter.
package promo.sdk.core;

import android.content.Context;

public class PromoConfig {

	public static int offsetX;
	public static int offsetY;
	public static int screenWidth;
	public static int screenHeight;
	public static String requestParam = "";

	/** The stand-in's list is local (see AppListClient), so it may always be loaded. */
	public static boolean canLoad(Context context) {
		return true;
	}
}
