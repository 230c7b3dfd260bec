/*
 * Names int codes shared by the map and the menu. Several names share one value, so code comparing
 * them cannot tell those names apart.
 */
package elranix.gs.scene;

/**
 * Values of ResourceManager.pageIndex, the screen the map was entered from, and the two menu
 * button codes passed to ValueReceiver.receive.
 */
public class SceneIds {
	/**
	 * MENU and PLAY_BUTTON are both 0, but they are compared in different places: pageIndex and
	 * the button code.
	 */
	public static final int MENU = 0;
	public static final int LEVEL_MAP = 1;
	/** Back from a level that was quit or lost. */
	public static final int GAME_LEFT = 2;
	/** Back from a first win: the map moves on to the next level. */
	public static final int GAME_OVER = 3;
	/**
	 * Same value as GAME_OVER, so a check for either one also matches the other.
	 */
	public static final int NEXT_LEVEL = GAME_OVER;
	/** Back from a win of a replayed level: the current level opens again. */
	public static final int GAME_OVER_LOADED = 4;
	/**
	 * REPLAY and SCREEN_PROFILE are both 4, the same as GAME_OVER_LOADED.
	 */
	public static final int REPLAY = GAME_OVER_LOADED;
	public static final int SCREEN_PROFILE = GAME_OVER_LOADED;

	/** Play button: the tutorial while it is pending, else the map. */
	public static final int PLAY_BUTTON = 0;
	/** Help button: the tutorial. */
	public static final int HELP_BUTTON = 9;
}
