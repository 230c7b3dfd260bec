/*
 * Holds the strings used as keys for stored preferences; the strings themselves are the stored
 * keys, so changing one leaves data saved under the old key unread.
 */
package elranix.gs.scene;

public class PreferenceKeys
{
  public static String tokenKey = "rToken";
  public static String expiresKey = "rExpires";
  public static String emailKey = "email";
  public static String nameKey = "name";
  public static String uidKey = "uid";
  public static String turnKey = "turn";
  public static String firstRunKey = "rFist";
  public static String turnCountKey = "countturn";
  public static String helpKey = "help";
  public static String musicKey = "rmusic";
  public static String soundKey = "rsound";
}
