/*
 * Shows long-duration toasts for the context given at construction; each showToast call builds a
 * fresh Toast through makeToast.
 */
package net.calvevik.billing.ui.helper;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	
	private final Context context;
	
	public Toaster(Context context) {
		this.context = context;
	}
	
	private Toast makeToast(String message, int Toast_length) {
		return Toast.makeText(context, message, Toast_length);
	}
	
	public void showToast(String message) {
		makeToast(message, Toast.LENGTH_LONG).show();
	}
	

}
