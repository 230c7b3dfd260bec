// Stand-in for the ad SDK's banner AdView: a banner-sized empty view; loadAd only remembers the request,
// nothing is fetched from the network or shown.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	private AdRequest lastRequest;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density + 0.5f));
		setMinimumHeight((int) (adSize.height * density + 0.5f));
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	/** The request given to the last loadAd, or null if none was made (for tests and the launcher). */
	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
