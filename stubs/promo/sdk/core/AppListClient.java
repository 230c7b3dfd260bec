// Stand-in for the cross-promotion SDK's app-list client: instead of asking the promotion service it
// answers from its own small list below; no network.
package promo.sdk.core;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListClient {

	/** package name, game name: the apps the stand-in promotes. */
	static final String[][] APPS = {
		{"com.example.promo.gems", "Gem Swap"},
		{"com.example.promo.bubbles", "Bubble Pop"},
		{"com.example.promo.blocks", "Block Stack"},
	};

	public AppListClient() {
	}

	/** Blocking like the real client; callers run it off the UI thread. */
	public JSONArray fetchApps(Activity activity, String authKey, String sessionId, String requestParam)
			throws JSONException {
		JSONArray arr = new JSONArray();
		for (int i = 0; i < APPS.length; i++) {
			JSONObject app = new JSONObject();
			app.put("id", i + 1);
			app.put("package_name", APPS[i][0]);
			app.put("campaign_name", "promo");
			app.put("os", "android");
			app.put("name_game", APPS[i][1]);
			app.put("local_id", String.valueOf(i + 1));
			app.put("oper_id", "0");
			app.put("link", "market://details?id=" + APPS[i][0]);
			app.put("image_icon", "");
			app.put("hotnew", i == 0 ? "1" : "0");
			app.put("status", "1");
			app.put("sessID", sessionId == null ? "" : sessionId);
			arr.put(app);
		}
		return arr;
	}
}
