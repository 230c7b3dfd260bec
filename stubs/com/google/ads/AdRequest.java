// Stand-in for the ad SDK's AdRequest: a plain request with no targeting; nothing is sent anywhere.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
