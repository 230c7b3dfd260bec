// Stand-in for the in-app billing helper (a billing-service client). Setup succeeds (billing available);
// a purchase flow comes back cancelled, nothing is bought; consume changes nothing. Only a test may make
// purchases come back paid, through setPaidForTests. Answers come on the main thread, like the real one's.
package com.renbetix.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class CallbackHost {

	private static volatile boolean paidForTests;

	private final Handler handler;
	private boolean disposed;
	private int purchaseCode;
	private String purchaseSku;
	private SwappedResultCallback purchaseListener;

	/**
	 * The key is ignored and no billing service is bound; the billing helper keeps the key to
	 * check each purchase's signature.
	 */
	public CallbackHost(Context context, String base64PublicKey) {
		handler = new Handler(context.getMainLooper());
	}

	/** Tests only (never app code): true makes the next purchase flows come back paid. Default false. */
	public static void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	/** Dispose: no answer is delivered afterwards. */
	public void a() {
		disposed = true;
		purchaseListener = null;
	}

	/** Start setup: answers success. */
	public void a(final SingleResultCallback listener) {
		handler.post(new Runnable() {
			public void run() {
				if (!disposed) {
					listener.onSingleResult(new ResultItem(0, "Setup successful."));
				}
			}
		});
	}

	/** Launch the purchase flow; there is no store screen, so the flow ends at once through a(int, int, Intent). */
	public void a(Activity activity, String sku, int requestCode, SwappedResultCallback listener) {
		// No setup check: a flow starts even before setup has answered, where the billing helper
		// throws IllegalStateException.
		purchaseCode = requestCode;
		purchaseSku = sku;
		purchaseListener = listener;
		handler.post(new Runnable() {
			public void run() {
				a(purchaseCode, paidForTests ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			}
		});
	}

	/** Handle the purchase flow's activity result: paid only with RESULT_OK and the test switch on. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != purchaseCode) {
			return false;
		}
		SwappedResultCallback listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK && paidForTests) {
			listener.onSwappedResult(new ResultItem(0, "Success"), new ResultInfo(purchaseSku));
		} else {
			listener.onSwappedResult(new ResultItem(-1005, "User canceled."), null);
		}
		return true;
	}

	/** Consume a purchase: nothing is kept, so only the listener (if any) hears success. */
	public void a(final ResultInfo purchase, final PairResultCallback listener) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				if (!disposed) {
					listener.onPairResult(purchase, new ResultItem(0, "Successful consume of sku " + purchase.a()));
				}
			}
		});
	}
}
