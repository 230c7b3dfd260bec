/*
 * Base activity for one in-app purchase. onCreate creates a billing helper, and the setup outcome
 * is routed to the abstract onBillingReady or onBillingFailed hooks. After a purchase attempt,
 * onSwappedResult sends the result to logPurchaseError or onItemPurchased and then finishes.
 * Subclasses start the purchase with launchPurchase once billing is ready, and onActivityResult
 * forwards every result to the helper. onDestroy releases the helper, so any helper call after
 * that hits a null field.
 */
package net.calvevik.billing.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.renbetix.callbacks.CallbackHost;
import com.renbetix.callbacks.ResultInfo;
import com.renbetix.callbacks.ResultItem;
import com.renbetix.callbacks.SingleResultCallback;
import com.renbetix.callbacks.SwappedResultCallback;

import net.calvevik.billing.log.BillingLog;
import net.calvevik.billing.ui.helper.ActivityHolder;

public abstract class PurchaseActivity extends BlundellActivity implements
		SingleResultCallback, SwappedResultCallback {
	
	
	private CallbackHost billingHelper;
	
	/**
	 * Also works when the helper was never created; the field ends up null either way.
	 */
	private void disposeBillingHelper() {
		if (billingHelper != null) {
			billingHelper.a();
		}
		billingHelper = null;
	}
	
	protected abstract void onBillingReady();
	protected abstract void onBillingFailed();
	
	@Override
	public void onSingleResult(ResultItem result) {
		if (result.b()) {
			BillingLog.log("In-app Billing set up" + result);
			onBillingReady();
		} else {
			BillingLog.log("Problem setting up In-app Billing: " + result);
			onBillingFailed();
		}
	}
	
	@Override
	public void onSwappedResult(ResultItem result, ResultInfo purchase) {
		// A result for which result.c() is false, but whose product id differs, is neither logged
		// nor handled; the activity still finishes.
		if (result.c()) {
			logPurchaseError(result);
		} else if ("fruitmania_5lives_099".equals(purchase.a())) {
			onItemPurchased(result, purchase);
		}
		// Reached on every branch, so a single purchase attempt always closes the activity.
		finish();
	}
	
	protected void logPurchaseError(ResultItem result) {
		BillingLog.log("Error purchasing: " + result);
	}
	
	protected void onItemPurchased(ResultItem result, ResultInfo purchase) {
		BillingLog.log("Item purchased: " + result);
		billingHelper.a(purchase, null);
	}
	
	
	protected void launchPurchase(String sku) {
		billingHelper.a(this, sku, 123, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		billingHelper.a(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result defaults to canceled, so leaving by any path other than a handled purchase
		// reports cancellation to the caller.
		setResult(RESULT_CANCELED);
		// Publishes this instance through a static field for code outside this class.
		ActivityHolder.activity = this;
		billingHelper = new CallbackHost(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		// Starts setup; the outcome arrives through onSingleResult.
		billingHelper.a(this);
	}
	
	@Override
	protected void onDestroy() {
		disposeBillingHelper();
		super.onDestroy();
	}
	

}
