/*
 * Writes billing debug messages to the Android log under one fixed tag.
 */
package net.calvevik.billing.log;

import android.util.Log;

public class BillingLog {
	public static void log(String str) {
		Log.d("SIAPv3", str);
	}
}
