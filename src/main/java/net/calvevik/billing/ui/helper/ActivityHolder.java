/*
 * Keeps one global static reference to an activity, which PurchaseActivity.onCreate assigns.
 */
package net.calvevik.billing.ui.helper;

import android.app.Activity;

public class ActivityHolder {
	public static Activity activity;
}
