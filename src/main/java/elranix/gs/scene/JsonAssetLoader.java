/*
 * Reads a file under file/ from assets, decodes its Base64 text into a UTF-8 string, prints it and
 * parses it as a JSON object. The stream, decoded text and parsed object are static fields shared
 * by every instance.
 */
package elranix.gs.scene;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import elranix.gs.ads.ResourceManager;

public class JsonAssetLoader {

	static InputStream				assetStream		= null;
	static org.json.JSONObject		cachedJson		= null;
	static String					jsonText		= "";

	public JsonAssetLoader() {
	}

	public org.json.JSONObject loadJson(String name) {
		try {
			assetStream = ResourceManager.getInstance().activity.getAssets()
					.open("file/" + name);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// If the open failed, assetStream keeps whatever value it had; any read or decode error is
		// swallowed and jsonText keeps the previously decoded text.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					assetStream, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so each line gets one back before decoding.
				sb.append(line + "\n");
				
			}
			assetStream.close();
			// asset content is Base64-encoded JSON
			byte[] s = org.andengine.d.c.a_2.a(sb.toString(), 0);
			jsonText = new String(s, "UTF-8");
			System.out.println(jsonText);
		} catch (Exception e) {
			// Error!
		}
		try {
			if (cachedJson != null) {
				cachedJson = null;
			}
			// The previous result is dropped first, so on a parse error the method returns null.
			cachedJson = new JSONObject(jsonText);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return cachedJson;
	}

}
