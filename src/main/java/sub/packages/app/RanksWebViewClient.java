/*
 * WebViewClient that shows RanksApp's progress bar at 0 when a page starts and hides it at 100
 * when the page finishes.
 */
package sub.packages.app;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RanksWebViewClient extends WebViewClient{
	final RanksApp app;

	@Override
	public void onPageFinished(WebView view, String url) {
		app.progressBar.setVisibility(View.GONE);
		app.progressBar.setProgress(100);
		super.onPageFinished(view, url);
	}

	/**
	 * Returning true after loading the URL here keeps every link inside this WebView; the URL is
	 * also printed to standard output.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		System.out.println(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		app.progressBar.setVisibility(View.VISIBLE);
		app.progressBar.setProgress(0);
		super.onPageStarted(view, url, favicon);
	}

	RanksWebViewClient(RanksApp app) {
		super();
		this.app = app;
	}
}
