/*
 * Loads the promoted-app list on a background thread and then builds the list UI from it.
 * doInBackground fetches a JSON array through AppListClient and appends one AppInfo per entry to
 * owner.apps. onPostExecute runs on the UI thread: it wraps each AppInfo in an AppItemView stored
 * at the same index in owner.views, routes item touches to owner, and attaches the list and root
 * only when at least one view exists. The constructor clears both vectors first, so a new loader
 * replaces earlier results.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.sdk.adapter.AppListAdapter;
import promo.sdk.core.AppItemView;
import promo.sdk.core.AppListClient;
import promo.sdk.core.PromoConfig;
import promo.sdk.model.AppInfo;

public class AppListLoader extends AsyncTask<Void, Void, Void> {

	private String authKey,sessionId;
	private Activity activity;
	final AppPromoView owner;
	private AppPromoView container;
	public AppListLoader(AppPromoView owner,Activity activity, AppPromoView container,String authKey,String sessionId) {
		super();
		this.owner = owner;
		this.activity = activity;
		this.container = container;
		this.authKey = authKey;
		this.sessionId = sessionId;
		owner.apps.removeAllElements();
		owner.views.removeAllElements();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONArray arr = null;
		try {
			arr = new AppListClient().fetchApps(activity,authKey,sessionId, PromoConfig.requestParam);
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					// A missing key or wrong type throws JSONException, which ends the loop:
					// entries already added stay and the rest are dropped.
					JSONObject data = arr.getJSONObject(i);
					owner.apps
							.addElement(new AppInfo(
									data.getInt("id"), data
											.getString("package_name"),
									data.getString("campaign_name"), data
											.getString("os"), data
											.getString("name_game"), data
											.getString("local_id"), data
											.getString("oper_id"), data
											.getString("link"), data
											.getString("image_icon"), data
											.getString("hotnew"), data
											.getString("status"), data
											.getString("sessID")));
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			for (int i = 0; i < owner.apps.size(); i++) {
				owner.views.addElement(new AppItemView(activity,
						(AppInfo) owner.apps.elementAt(i)));
			}
			// apps.size() equals views.size() here, because the loop above added exactly one view
			// per app.
			for (int i = 0; i < owner.apps.size(); i++) {// установка слушателя тачей
				((AppItemView) owner.views.elementAt(i))
						.setOnTouchListener(owner);
			}
			if (owner.views.size() > 0) {// если список не пуст
				owner.appList.setAdapter(new AppListAdapter(activity,owner.views));
				owner.listHolder.addView(owner.appList);
			}
			
			if(owner.views.size()>0) {
				// In the constructor's call, container is the same AppPromoView as owner, so the
				// panel joins this view only after at least one app has arrived.
				container.addView(owner.root);
			}
		} catch (Exception e) {
			
			
		}
	}

}
