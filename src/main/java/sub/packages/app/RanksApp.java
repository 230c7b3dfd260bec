/*
 * Activity that shows GameGlobals.ranksUrl in a WebView laid over a centered ProgressBar.
 * RanksWebViewClient shows and hides the bar as pages load, and the back button finishes the
 * activity.
 */
package sub.packages.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import elranix.gs.scene.GameGlobals;

public class RanksApp extends Activity{
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	private RelativeLayout rootLayout;
 	private WebView webView;
 	ProgressBar progressBar;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is added, so it runs before
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(this);
		progressBar = new ProgressBar(this);
		// The 0-100 range matches the 0 and 100 that RanksWebViewClient sets when a page starts
		// and finishes.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(relParams);
		rootLayout.addView(progressBar);
		// The WebView is added after the bar, so it is drawn above it.
		rootLayout.addView(webView);
		rootLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// JavaScript is enabled for the loaded pages. The client is set before loadUrl, so the
		// first load already reports to it.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RanksWebViewClient(this));
		webView.getSettings().setLightTouchEnabled(true);
		webView.setClickable(true);
		webView.setFocusable(true);
		webView.loadUrl(GameGlobals.ranksUrl);
		webView.refreshDrawableState();
		super.onCreate(savedInstanceState);
	}

}
