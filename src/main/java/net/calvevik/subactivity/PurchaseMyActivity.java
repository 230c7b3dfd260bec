/*
 * Concrete purchase screen for the fruitmania_5lives_099 product. It launches the purchase as soon
 * as billing is ready. If billing fails, it shows a fixed message and finishes. It returns
 * RESULT_OK only after onItemPurchased; every other exit returns RESULT_CANCELED.
 */
package net.calvevik.subactivity;

import android.os.Bundle;

import com.renbetix.callbacks.ResultInfo;
import com.renbetix.callbacks.ResultItem;

import net.calvevik.billing.ui.base.PurchaseActivity;

public class PurchaseMyActivity extends PurchaseActivity {

	@Override
	protected void onBillingReady() {
		launchPurchase("fruitmania_5lives_099");
	}
	
	@Override
	protected void onBillingFailed() {
		showToast("Xin l\u1ed7i, hi\u1ec7n ch\u01b0c n\u0103ng ch\u01b0a s\u1eb5n s\u00e0ng");
		finish();
	}
	
	
	@Override
	protected void logPurchaseError(ResultItem result) {
		super.logPurchaseError(result);
		setResult(RESULT_CANCELED);
		finish();
	}
	
	
	@Override
	protected void onItemPurchased(ResultItem result, ResultInfo purchase) {
		super.onItemPurchased(result, purchase);
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Repeats the base class default; only onItemPurchased changes it to RESULT_OK.
		setResult(RESULT_CANCELED);

	}
	

}
