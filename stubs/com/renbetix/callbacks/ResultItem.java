// Stand-in for the in-app billing service's result of one billing call (response code and message).
package com.renbetix.callbacks;

public class ResultItem {

	private final int response;
	private final String message;

	public ResultItem(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** Success: response 0. */
	public boolean b() {
		return response == 0;
	}

	/** Failure: any other response. */
	public boolean c() {
		return !b();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
