/*
 * Listens to the top edge's expand animation. It sets root padding before the fade begins and
 * swaps in the expanded handle image at the end. It reverses TopCollapseListener.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class TopExpandListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	TopExpandListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Drawable d;
		try {
			InputStream in = activity.getAssets().open("x1.png");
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
		// Top-edge expand start: when not inverted, root is pushed down 3.5 rows plus 4 dp, the
		// top collapse distance, before fading in. x1.png follows when the fade ends.
		if (owner.inverted) {
			owner.root.setPadding(0, 0, 0, 0);
		} else {
			// For example, with scaledHeight 60 and scaleDp(4) giving 4, the padding is 180 + 30 +
			// 4 = 214.
			owner.root.setPadding(0, owner.scaledHeight * 3 + owner.scaledHeight / 2
					+ owner.scaleDp(4), 0, 0);
		}
		
	}

}
