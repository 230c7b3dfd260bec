/*
 * Passes touches on the handle icon to AppPromoView: each finger-down calls toggleAnimation to
 * expand or collapse the panel.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
	
	
	private final Activity activity;
	final AppPromoView owner;
	
	ActivityTouchListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			System.out.println("down");
		    owner.toggleAnimation(activity);
		}
		// Returning true consumes the whole gesture, so later events are ignored.
		return true;
	}

}
