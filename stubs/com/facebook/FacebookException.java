// Stand-in for the social SDK's error type: a dialog or request that failed.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
