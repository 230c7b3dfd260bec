// Stand-in for the social sign-in SDK's session object. It reaches no network: the account and
// its friends come from the static settings below, which the launcher or a test may change.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public static String accountId = "100001";
	public static String accountName = "Alex Player";
	public static String accountEmail = "alex@example.com";
	/** Friends of the account, each {id, name}. */
	public static String[][] friends = { { "100002", "Sam Friend" }, { "100003", "Kim Friend" } };
	/** When false, sign-in is cancelled, as if the user closed the dialog. */
	public static boolean accept = true;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onCancel();
	}

	private String accessToken;

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!accept) {
					listener.onCancel();
					return;
				}
				accessToken = "token-" + accountId + "-" + System.currentTimeMillis();
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Any non-null token counts as a valid session here, with no expiry; the SDK's check also
	 * needs the token's expiry time to be unset or still ahead.
	 */
	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void logout(Context context) {
		accessToken = null;
	}

	/** Answers "me" and "me/friends" from the settings, as the graph would. */
	public String request(String graphPath) throws JSONException {
		if (accessToken == null) {
			throw new JSONException("not signed in");
		}
		// Any path other than "me/friends" gets the account object, where the Graph API answers
		// each path on its own.
		if (graphPath.equals("me/friends")) {
			JSONArray data = new JSONArray();
			for (String[] friend : friends) {
				data.put(new JSONObject().put("id", friend[0]).put("name", friend[1]));
			}
			return new JSONObject().put("data", data).toString();
		}
		return new JSONObject().put("id", accountId).put("name", accountName).put("email", accountEmail).toString();
	}
}
