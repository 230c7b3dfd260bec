/*
 * Listens to the bottom edge's expand animation, the reverse of BottomCollapseListener. Its start
 * and end callbacks write only owner's root padding and icon; the repeat callback does nothing.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

/**
 * Expand listener for the bottom edge. It clears root padding as the fade starts, then shows
 * l1.png, the inverted start image for that edge.
 */
class BottomExpandListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	BottomExpandListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Drawable d;
		try {
			// A read error is only printed, and the handle keeps its collapsed image.
			InputStream in = activity.getAssets().open("l1.png");
			d = Drawable.createFromStream(in, null);
			owner.icon.setBackgroundDrawable(d);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.root.setPadding(0, 0, 0, 0);
		
	}

}
