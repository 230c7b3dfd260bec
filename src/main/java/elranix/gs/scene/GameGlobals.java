/*
 * Static state shared across the game: sound, social-login and network objects, the player and
 * session flags, preferences, lives, screen size and fixed server and page addresses. Other
 * classes read and write these fields directly; GameSession.clearSession resets the session group,
 * and SessionTimeoutListener checks player and connection before sending. Three helpers sit
 * alongside: a random integer in an inclusive range, a lookup from tile index to a ResourceManager
 * texture, and a check for a connected wifi or mobile network.
 */
package elranix.gs.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.util.Random;
import java.util.Vector;

import org.andengine.ui.activity.BaseGameActivity;

import elranix.gs.ads.ResourceManager;
import elranix.gs.ads.SoundManager;
import elranix.gs.model.FriendInfo;
import elranix.gs.net.Connection;

public class GameGlobals
{
  public static SoundManager soundEffects;
  public static AsyncFacebookRunner facebookRunner;
  public static Facebook facebook;
  /**
   * Cleared together with connection, player, sessionToken and sessionValid by
   * GameSession.clearSession.
   */
  public static boolean sessionActive;
  /**
   * SessionTimeoutListener sends its packet only when this and player are both non-null.
   */
  public static Connection connection;
  public static FriendInfo player;
  public static Vector pendingMessages;
  public static String sessionToken;
  public static SharedPreferences preferences;
  public static SharedPreferences.Editor preferencesEditor;
  public static boolean inForeground;
  public static boolean soundOn;
  public static boolean sessionValid;
  public static boolean pendingFlag;
  public static TelephonyManager telephony;
  public static int lives;
  public static int minutesToNextLife;
  public static BaseGameActivity gameActivity;
  public static int mapPageCount;
  public static String deviceId;
  public static String serviceNameEnglish = "elranix.toca.challenge.servicefruitlinkeng";
  public static String serviceNameHeartEnglish = "elranix.toca.challenge.servicefruitlinkhearteng";
  /**
   * Where the game server, the profile pictures and the ranks page are reached.
   */
  public static String serverHost = "203.0.113.10";
  public static int serverPort = 259;
  public static String pictureUrl = "http://graph.facebook.com/";
  /**
   * Built once when the class is initialised, so assigning serverHost later leaves this URL
   * unchanged.
   */
  public static String ranksUrl = "http://" + serverHost + "/ranks";
  /**
   * GameSession places its overlay 55 in from these sizes, e.g. at 425, 745 for 480 by 800.
   */
  public static int screenWidth = 480;
  public static int screenHeight = 800;
  public static String totalScoreText = "";
  public static float[] xPositions = {
    330, 380, 430, 480, 530, 
    146, 210, 261, 334, 400, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0
  };
  public static float[] yPositions = {
    270, 270, 270, 270, 257, 
    236, 273, 275, 270, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0, 0, 
    0
  };
  public static boolean musicEnabled = true;
  public static boolean soundEnabled = true;

  /**
   * Inclusive at both ends: nextDouble lies in [0, 1), so the product truncates to 0 through max -
   * min. For min 2 and max 5, a draw of 0.99 gives (int) 3.96 + 2 = 5. Expects max >= min.
   */
  public static int randomInRange(int min, int max, Random random)
  {
    return (int)((max - min + 1) * random.nextDouble()) + min;
  }

  /**
   * Indexes 0 to 6 and 12 to 23 each pick a particular fruitTile texture; 7 to 11, negatives and
   * anything above 23 take the default, which returns the same fruitTile37 as index 0.
   */
  public static org.andengine.opengl.c.d.c getTextureByIndex(int index)
  {
    org.andengine.opengl.c.d.c texture;
    switch (index)
    {
    case 0:
      texture = ResourceManager.getInstance().fruitTile37;
      break;
    case 1:
      texture = ResourceManager.getInstance().fruitTile32;
      break;
    case 2:
      texture = ResourceManager.getInstance().fruitTile33;
      break;
    case 3:
      texture = ResourceManager.getInstance().fruitTile36;
      break;
    case 4:
      texture = ResourceManager.getInstance().fruitTile38;
      break;
    case 5:
      texture = ResourceManager.getInstance().fruitTile34;
      break;
    case 6:
      texture = ResourceManager.getInstance().fruitTile35;
      break;
    case 12:
      texture = ResourceManager.getInstance().fruitTile12;
      break;
    case 13:
      texture = ResourceManager.getInstance().fruitTile5;
      break;
    case 14:
      texture = ResourceManager.getInstance().fruitTile6;
      break;
    case 15:
      texture = ResourceManager.getInstance().fruitTile10;
      break;
    case 16:
      texture = ResourceManager.getInstance().fruitTile16;
      break;
    case 17:
      texture = ResourceManager.getInstance().fruitTile7;
      break;
    case 18:
      texture = ResourceManager.getInstance().fruitTile8;
      break;
    case 19:
      texture = ResourceManager.getInstance().fruitTile9;
      break;
    case 20:
      texture = ResourceManager.getInstance().fruitTile11;
      break;
    case 21:
      texture = ResourceManager.getInstance().fruitTile15;
      break;
    case 22:
      texture = ResourceManager.getInstance().fruitTile14;
      break;
    case 23:
      texture = ResourceManager.getInstance().fruitTile13;
      break;
    default:
      texture = ResourceManager.getInstance().fruitTile37;
      break;
    }
    return texture;
  }

  /**
   * Wifi is checked first; the result is true when either network is both available and in the
   * CONNECTED detailed state, so a network still connecting counts as unavailable.
   */
  public static boolean isNetworkAvailable(Activity activity)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // a device may lack wifi or mobile hardware, in which case its info is null
    return wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED ? true
        : mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED;
  }
}
