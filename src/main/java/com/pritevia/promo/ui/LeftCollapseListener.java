/*
 * Runs when the left edge's collapse animation of the promotion panel ends. It sets root's left
 * padding for the collapsed place and loads the collapsed handle image f2.png from the assets.
 * LeftExpandListener sets the padding back as the panel reopens.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class LeftCollapseListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	LeftCollapseListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The slide's offset is dropped when it ends, so padding now holds the collapsed spot.
		// Inverted uses one row plus 8 dp, 5 dp past the slide.
		if (owner.inverted) {
			// A negative left padding pulls root past the left edge; with scaledWidth 100 and
			// scaleDp(8) giving 8, it is -108.
			owner.root.setPadding(-(owner.scaledWidth + owner.scaleDp(8)), 0, 0, 0);
		} else {
			owner.root.setPadding(0, 0, 0, 0);
		}

		Drawable d;
		try {
			// A read error is only printed; the icon keeps its previous image.
			InputStream in = activity.getAssets().open("f2.png");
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
	}

}
