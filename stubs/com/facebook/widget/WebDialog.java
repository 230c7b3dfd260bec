// Stand-in for the social SDK's web dialog (feed post, app request). Nothing is shown: show()
// answers as if the user pressed send, or cancel when Facebook.accept is false.
package com.facebook.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.android.Facebook;

public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int nextId = 1;
	private final String action;
	private final Bundle params;
	private final OnCompleteListener listener;

	public WebDialog(String action, Bundle params, OnCompleteListener listener) {
		this.action = action;
		this.params = params;
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!Facebook.accept) {
					listener.onComplete(null, new FacebookOperationCanceledException("cancelled"));
					return;
				}
				Bundle values = new Bundle();
				if (action.equals("feed")) {
					// Post ids here are made from the account id and a local counter; the real
					// dialog returns the id the service gave the post.
					values.putString("post_id", Facebook.accountId + "_" + nextId++);
				} else {
					values.putString("request", Integer.toString(nextId++));
					String[] to = params.getString("suggestions", "").split(",");
					for (int i = 0; i < to.length; i++) {
						values.putString("to[" + i + "]", to[i]);
					}
				}
				listener.onComplete(values, null);
			}
		});
	}
}
