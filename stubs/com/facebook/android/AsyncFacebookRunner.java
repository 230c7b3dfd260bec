// Stand-in for the social SDK's asynchronous request runner: runs Facebook.request on a thread.
package com.facebook.android;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response);

		void onError(Exception e);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					listener.onComplete(facebook.request(graphPath));
				} catch (Exception e) {
					listener.onError(e);
				}
			}
		}.start();
	}
}
