/*
 * Shows a banner ad from the Google ads SDK inside a full-screen LinearLayout laid over an
 * activity's content. The constructor only stores settings and builds the empty container.
 * createAndLoad must run before show or hide have any visible effect: it creates the AdView, puts
 * it in the container, starts loading an ad, and then attaches the container at the position
 * picked by the gravity code. show and hide only switch the container's visibility.
 */
package elranix.gs.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdBanner {
	
	private Activity activity;
	private String adUnitId;
	private AdView adView;
	private String label;
    private int gravityPosition;
    private LinearLayout container;
	
	/**
	 * gravity is a position code from 0 to 5 that placeBanner reads, not an Android Gravity
	 * constant.
	 */
	public AdBanner(Activity activity, String adUnitId, String label, int gravity) {
		this.activity =  activity;
		this.adUnitId = adUnitId;
		this.label = label;
		this.gravityPosition = gravity;
		this.container = new LinearLayout (activity);
	}
	
	/**
	 * The container fills the whole content area, so its gravity alone decides where the banner
	 * sits; for example, code 2 puts it at the bottom right. Any code outside 0 to 5 falls to
	 * default and leaves the container unattached.
	 */
	private void placeBanner(int gravity, Activity activity) {
	    switch(gravity) {
	    case 0:
	    	container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	break;
	    case 1://bottom left
	    	container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	break;
	    case 2://bottom right
	    	container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	break;
	    case 3://top center
	    	container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));			
	    	break;
	    case 4://top right
	    	container.setGravity(Gravity.RIGHT | Gravity.TOP);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));			
	    	break;
	    case 5:
	    	container.setGravity(Gravity.LEFT | Gravity.TOP);
	    	activity.addContentView(container, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	break;
	    default:
	    	break;
	    }
	}
	
	public void createAndLoad() {
		adView = new AdView(activity, AdSize.BANNER, adUnitId);
		// Add the AdView to the view hierarchy.
		container.addView(adView);
		AdRequest request = new AdRequest();
		// Initiate a generic request to load it with an ad.
		adView.loadAd(request);
		// The container is attached only after the AdView is inside it and loading has started.
		placeBanner(gravityPosition, activity);
	}
	
	public void show() {
		try {
			container.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			
		}
		
	}
	
	public void hide() {
		try {
			// GONE also takes the container out of layout, and any exception is swallowed so
			// callers never see it.
			container.setVisibility(View.GONE);
		} catch (Exception e) {
			// Ignore
		}
		
	}
	
}
