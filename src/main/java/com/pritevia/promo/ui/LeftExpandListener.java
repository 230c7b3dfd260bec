/*
 * Listens to the left edge's expand animation. It places root by padding before the fade starts,
 * then shows the expanded handle image f1.png once the fade ends. It reverses what
 * LeftCollapseListener set.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class LeftExpandListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	LeftExpandListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

	
	@Override
	public void onAnimationEnd(Animation animation) {
		Drawable d;
		try {
			// The image is loaded only at the end, so the collapsed handle shows during the fade.
			InputStream in = activity.getAssets().open("f1.png");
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
		// Left-edge expand start: padding is set before the fade so root appears in place. When
		// not inverted it is offset by one row plus 3 dp, the left collapse distance.
		if (owner.inverted) {
			owner.root.setPadding(0, 0, 0, 0);
		} else {
			// For example, with scaledWidth 100 and scaleDp(3) giving 3, root starts 103 px in
			// from the left.
			owner.root.setPadding(owner.scaledWidth + owner.scaleDp(3), 0, 0, 0);
		}
		
	}

}
