// Stand-in for the cross-promotion SDK's row view: one row per app holding the app's name (no icon is
// downloaded).
package promo.sdk.core;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import promo.sdk.model.AppInfo;

public class AppItemView extends LinearLayout {

	public AppItemView(Activity activity, AppInfo app) {
		super(activity);
		TextView name = new TextView(activity);
		name.setText(app.nameGame);
		addView(name);
	}
}
