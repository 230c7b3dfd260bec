// Stand-in for the in-app billing service's purchase record.
package com.renbetix.callbacks;

public class ResultInfo {

	private final String sku;

	public ResultInfo(String sku) {
		this.sku = sku;
	}

	/** The bought item's sku. */
	public String a() {
		return sku;
	}
}
