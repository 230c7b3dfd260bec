/*
 * Runs the game as an Android activity on the AndEngine base, with the engine, the menu and the
 * online features. onCreate fills the shared GameGlobals with saved settings, lives and the social
 * token, then adds the ad banner and the promotion panel, starts the lives service and sets up
 * billing. Sign-in runs from connectAndPlay through the social authorize dialog and the profile
 * request to connectServer. The server answers through onResult and onVector, which fill
 * GameGlobals.player and rankings. The engine then calls, in turn, for the options, the resources
 * and the splash scene.
 */
package com.pritevia.fruitmaniapro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.widget.WebDialog;
import com.pritevia.promo.ui.AppPromoView;
import com.renbetix.callbacks.CallbackHost;
import com.renbetix.callbacks.ResultItem;
import com.renbetix.callbacks.SingleResultCallback;

import java.net.Socket;
import java.util.Random;
import java.util.Vector;

import net.calvevik.subactivity.PurchaseMyActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import elranix.gs.ads.AdBanner;
import elranix.gs.ads.LevelManager;
import elranix.gs.ads.ResourceManager;
import elranix.gs.callback.ActionListener;
import elranix.gs.callback.Refreshable;
import elranix.gs.listener.ResultListener;
import elranix.gs.listener.VectorListener;
import elranix.gs.model.Friend;
import elranix.gs.model.FriendInfo;
import elranix.gs.net.Connection;
import elranix.gs.net.Packet;
import elranix.gs.net.PacketIO;
import elranix.gs.scene.GameGlobals;
import elranix.gs.scene.GameSession;
import elranix.gs.scene.PreferenceKeys;
import elranix.gs.service.ServiceFruitLinkMania;
import elranix.gs.tasks.GameDataLoadTask;
import promo.sdk.core.PromoConfig;

/**
 * The game's activity: starts the engine, the menu, the lives service and the online parts
 * (sign-in, game server, ads, promotion panel, purchase of lives).
 */
public class GameActivity extends org.andengine.ui.activity.BaseGameActivity implements ResultListener, VectorListener {
	/**
	 * Request code used by purchase and checked in onActivityResult, so only the purchase screen's
	 * result reaches purchaseListener.
	 */
	private static final int PURCHASE_REQUEST = 1;
	/**
	 * Scopes asked for at sign-in; the profile request in connectAndPlay reads the "email" field
	 * that the first one grants.
	 */
	private static final String[] PERMISSIONS = { "email", "publish_stream" };
	/**
	 * Only onCreate sets this and nothing clears it, so getInstance returns the most recently
	 * created activity, or null before any exists.
	 */
	private static GameActivity instance;

	public Random random = new Random();
	/**
	 * Emptied at each server login in onResult, so ids from an earlier session don't carry over.
	 */
	public Vector friendIds = new Vector();
	/**
	 * Replaced as a whole by onVector; readers holding the old vector keep the old list.
	 */
	public Vector rankings = new Vector();
	/**
	 * loadFriends swaps this only after every entry has parsed, so a failed request leaves the
	 * previous list in place.
	 */
	public Vector friends = new Vector();
	/**
	 * Set to true on cancel or on any sign-in error, and back to false only when the server login
	 * arrives in onResult.
	 */
	public boolean loginFailed;
	public GameSession gameSession;
	public AdBanner adsManager;
	public WebDialog webDialog;
	/**
	 * Refreshed after each server login, but only if something has registered through setGameView.
	 */
	private Refreshable gameView;
	/**
	 * Gets onPress when the purchase screen returns RESULT_OK and onRelease for any other result.
	 */
	private ActionListener purchaseListener;
	/**
	 * The track that onPause handled, kept so onResume acts on that track only once; null when
	 * there is nothing to restore.
	 */
	private org.andengine.a.b.a_2 pausedMusic;

	public static GameActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything in GameGlobals is filled before super.onCreate, so anything the base class
		// runs during that call already sees the settings, the lives and the social session.
		instance = this;
		GameGlobals.gameActivity = this;
		// AdsTest seeds this same preferences file before starting the game.
		GameGlobals.preferences = getSharedPreferences("UsJoyFruit", Context.MODE_PRIVATE);
		GameGlobals.preferencesEditor = GameGlobals.preferences.edit();
		GameGlobals.musicEnabled = GameGlobals.preferences.getBoolean(PreferenceKeys.musicKey, true);
		GameGlobals.soundEnabled = GameGlobals.preferences.getBoolean(PreferenceKeys.soundKey, true);
		// On a first run, with nothing saved, the player has 5 lives and 0 minutes to the next
		// life.
		GameGlobals.lives = GameGlobals.preferences.getInt(PreferenceKeys.turnKey, 5);
		GameGlobals.minutesToNextLife = GameGlobals.preferences.getInt(PreferenceKeys.turnCountKey, 0);
		GameGlobals.telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		GameGlobals.facebook = new Facebook(getString(R.string.app_name));
		// Restores the token saved at the last sign-in; after logout the key is gone and null is
		// passed.
		GameGlobals.facebook.setAccessToken(GameGlobals.preferences.getString(PreferenceKeys.tokenKey, null));
		GameGlobals.facebookRunner = new AsyncFacebookRunner(GameGlobals.facebook);
		super.onCreate(savedInstanceState);
		// First run defaults to true until something stores the key.
		ResourceManager.getInstance().firstRun = GameGlobals.preferences.getBoolean(PreferenceKeys.firstRunKey, true);
		ResourceManager.getInstance().currentMapId = GameGlobals.preferences.getString(PreferenceKeys.nameKey, "");

		adsManager = new AdBanner(this, "banner", "ads", 0);
		// The ad request is made during onCreate; AdsTest checks that it exists right after start.
		adsManager.createAndLoad();
		// The screen size goes into PromoConfig before the AppPromoView below is constructed.
		PromoConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
		PromoConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The panel is added as a full-screen layer over the game view, where AdsTest looks for it
		// in the decor view.
		addContentView(new AppPromoView(this, "promo", getPackageName(), 3, false), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// connectServer starts this service again each time it opens a new connection.
		startService(new Intent(this, ServiceFruitLinkMania.class));
		// Buying lives is offered only where billing sets up (RewardRunnable reads isSoundOn).
		final CallbackHost billing = new CallbackHost(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billing.a(new SingleResultCallback() {
			public void onSingleResult(ResultItem result) {
				ResourceManager.getInstance().isSoundOn = result.b();
				billing.a();
			}
		});
	}

	@Override
	public org.andengine.b.c.EngineOptions onCreateEngineOptions() {
		org.andengine.b.c.EngineOptions options = new org.andengine.b.c.EngineOptions(
				new org.andengine.b.a.c(0, 0, GameGlobals.screenWidth, GameGlobals.screenHeight));
		// Both sound and music are turned on, since the saved settings can enable either one.
		options.setNeedsSound(true);
		options.setNeedsMusic(true);
		return options;
	}

	@Override
	public void onCreateResources() {
		// Runs before onCreateScene, whose queued loadAll needs the ResourceManager instance made
		// here.
		ResourceManager.initialize(getEngine(), this, getEngine().getCamera(), getEngine().getVertexBufferObjectManager());
	}

	@Override
	public void onCreateScene(org.andengine.ui.c callback) {
		// The splash gets the engine's callback first, and the resource load is queued after it.
		LevelManager.getInstance().showSplash(callback);
		// Loads behind the splash, on the update thread once the engine runs.
		a(new Runnable() {
			public void run() {
				ResourceManager.getInstance().loadAll();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true, so it never finishes the activity; the
		// current scene's refreshScene handles it instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			a(new Runnable() {
				public void run() {
					LevelManager.getInstance().getCurrentScene().refreshScene();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameGlobals.inForeground = true;
		// Acts only on a track that onPause kept, then clears it so a second resume does nothing
		// more.
		if (pausedMusic != null) {
			pausedMusic.d();
			pausedMusic = null;
		}
	}

	@Override
	protected void onPause() {
		// The flag is cleared before the music is handled and before the base class pauses.
		GameGlobals.inForeground = false;
		org.andengine.a.b.a_2 music = ResourceManager.getInstance().currentMusic;
		if (music != null && music.i()) {
			music.e();
			pausedMusic = music;
		}
		super.onPause();
	}

	/**
	 * Removes the token, uid, email and name keys with commit, so the next onCreate restores no
	 * token; music, sound and lives stay saved.
	 */
	public static void logout(Context context) {
		GameGlobals.facebook.logout(context);
		GameGlobals.preferencesEditor.remove(PreferenceKeys.tokenKey).remove(PreferenceKeys.uidKey)
				.remove(PreferenceKeys.emailKey).remove(PreferenceKeys.nameKey).commit();
		GameSession.clearSession();
	}

	/**
	 * Shows the toast through runOnUiThread, so network callbacks and engine code can call it from
	 * any thread.
	 */
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(GameActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMessage(CharSequence message) {
		showToast(message.toString());
	}

	public void setGameView(Refreshable view) {
		gameView = view;
	}

	/**
	 * Signs in through the social SDK, stores the account, then logs in to the game server.
	 */
	public void connectAndPlay() {
		runOnUiThread(new Runnable() {
			public void run() {
				// authorize shows a dialog, so it is started on the UI thread.
				GameGlobals.facebook.authorize(GameActivity.this, PERMISSIONS, new Facebook.DialogListener() {
					public void onComplete(Bundle values) {
						// The token is saved as soon as it arrives, so it is kept even if the
						// profile request fails later.
						GameGlobals.preferencesEditor.putString(PreferenceKeys.tokenKey, values.getString("access_token")).commit();
						GameGlobals.facebookRunner.request("me", new AsyncFacebookRunner.RequestListener() {
							public void onComplete(String response) {
								try {
									JSONObject me = new JSONObject(response);
									// getString throws when id, email or name is missing, and that
									// lands in onError, which sets loginFailed and shows the
									// toast.
									GameGlobals.preferencesEditor.putString(PreferenceKeys.uidKey, me.getString("id"))
											.putString(PreferenceKeys.emailKey, me.getString("email"))
											.putString(PreferenceKeys.nameKey, me.getString("name")).commit();
									// Socket errors thrown from connectServer take the same
									// onError path.
									connectServer();
								} catch (Exception e) {
									onError(e);
								}
							}

							public void onError(Exception e) {
								loginFailed = true;
								showToast("Disconnect to server");
							}
						});
					}

					public void onCancel() {
						loginFailed = true;
					}
				});
			}
		});
	}

	/**
	 * A new connection logs in when the server greets it (its handler answers this activity; the
	 * service then adds its own listeners to it), an open one is sent the login here.
	 */
	private void connectServer() throws Exception {
		Connection connection = GameGlobals.connection;
		// Only a null or stopped connection is replaced; a running one is reused and just sent the
		// login.
		if (connection == null || !connection.running) {
			// new Socket(host, port) connects right away, so an unreachable server throws to the
			// caller.
			GameGlobals.connection = new Connection(new Socket(GameGlobals.serverHost, GameGlobals.serverPort));
			startService(new Intent(this, ServiceFruitLinkMania.class));
			return;
		}
		connection.handler.sendLogin(connection);
	}

	@Override
	public void onResult(FriendInfo player) {
		// The friend ids (2) follow on the same connection.
		friendIds.clear();
		// The player and the session flag are set before the data load is started, so that load
		// already sees the new player.
		GameGlobals.player = player;
		GameGlobals.sessionActive = true;
		loginFailed = false;
		runOnUiThread(new Runnable() {
			public void run() {
				// The load task is started on the UI thread with no arguments.
				new GameDataLoadTask().execute(new Integer[0]);
			}
		});
		// A view registered earlier is refreshed through the engine-side runner; without one only
		// the globals change.
		if (gameView != null) {
			a(new Runnable() {
				public void run() {
					gameView.refresh();
				}
			});
		}
	}

	@Override
	public void onVector(Vector items) {
		// Keeps the server's vector itself, not a copy.
		rankings = items;
	}

	public void loadFriends() throws Exception {
		// The request runs on the calling thread. Bad JSON or a missing "data" array throws, and
		// friends then keeps its old contents.
		JSONArray data = new JSONObject(GameGlobals.facebook.request("me/friends")).getJSONArray("data");
		Vector list = new Vector();
		for (int i = 0; i < data.length(); i++) {
			// Each entry needs both "id" and "name"; one bad entry throws and the whole new list
			// is dropped.
			list.addElement(new Friend(data.getJSONObject(i).getString("id"), data.getJSONObject(i).getString("name")));
		}
		friends = list;
	}

	/**
	 * Asks the server for the friends' places on the map; the answer (18) fills rankings.
	 */
	public void requestFriendScores() {
		// Needs GameGlobals.player and a connection, so it must come after onResult; the packet
		// carries only the player's id.
		Packet packet = new Packet((byte) 18);
		PacketIO.writeString(GameGlobals.player.id, packet);
		GameGlobals.connection.sendPacket(packet);
	}

	public String getFacebookName(String id) {
		// Linear search through friends; the first match wins.
		for (int i = 0; i < friends.size(); i++) {
			Friend friend = (Friend) friends.elementAt(i);
			if (friend.getId().equals(id)) {
				return friend.getName();
			}
		}
		// An id not found in friends comes back unchanged, so callers always get something to
		// show.
		return id;
	}

	public void askFriendsForLives(String[] names) {
		// AppRequestRunnable is run on the UI thread, which lets the names come from any thread.
		runOnUiThread(new AppRequestRunnable(this, names));
	}

	public void showWebDialog(String action, Bundle params) {
		// The dialog is kept in webDialog, and its listener gets the same params that were sent.
		webDialog = new WebDialog(action, params, new SendResultListener(this, params));
		webDialog.show();
	}

	public void postWall(final String message, final String caption) {
		runOnUiThread(new Runnable() {
			public void run() {
				Bundle params = new Bundle();
				params.putString("name", getString(R.string.app_name));
				params.putString("caption", caption);
				params.putString("description", message);
				// The link is the app's store page, built from the running package name.
				params.putString("link", "https://play.google.com/store/apps/details?id=" + getPackageName());
				new WebDialog("feed", params, new PostWallListener(GameActivity.this)).show();
			}
		});
	}

	public void purchase(String sku) {
		// The screen's result comes back to onActivityResult under PURCHASE_REQUEST.
		startActivityForResult(new Intent(this, PurchaseMyActivity.class), PURCHASE_REQUEST);
	}

	public void setPurchaseListener(ActionListener listener) {
		purchaseListener = listener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and any result while no listener is set, only go to the base class.
		if (requestCode == PURCHASE_REQUEST && purchaseListener != null) {
			if (resultCode == RESULT_OK) {
				purchaseListener.onPress();
			} else {
				purchaseListener.onRelease();
			}
		}
	}
}
