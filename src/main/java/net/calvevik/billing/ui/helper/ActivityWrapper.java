/*
 * Holds an activity reference given at construction and exposes nothing else.
 */
package net.calvevik.billing.ui.helper;

import android.app.Activity;

public class ActivityWrapper {
	
	private final Activity activity;
	
	public ActivityWrapper(Activity activity) {
		this.activity = activity;
	}
	

}
