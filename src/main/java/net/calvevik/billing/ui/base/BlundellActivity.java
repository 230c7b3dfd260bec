/*
 * Base activity that creates a Toaster and an ActivityWrapper in onCreate and drops both in
 * onDestroy. showToast therefore works only between those two callbacks; before or after them it
 * hits a null toaster.
 */
package net.calvevik.billing.ui.base;

import android.app.Activity;
import android.os.Bundle;

import net.calvevik.billing.ui.helper.ActivityWrapper;
import net.calvevik.billing.ui.helper.Toaster;

public abstract class BlundellActivity extends Activity {
	
	private Toaster toaster;
	private ActivityWrapper activityWrapper;
	
	protected void showToast(String message) {
		toaster.showToast(message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityWrapper = new ActivityWrapper(this);
		toaster = new Toaster(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityWrapper = null;
		toaster = null;
	}
	

}
