// Stand-in for the promotion icon overlay library: it only keeps whether the icon is shown (shown until hidden).
package app.ui.icon;

public class IconWrapper {

	private static volatile boolean visible = true;

	public static void setVisible(boolean pVisible) {
		visible = pVisible;
	}

	public static boolean isVisible() {
		return visible;
	}
}
