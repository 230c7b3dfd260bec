/*
 * Runs when the promotion panel's collapse animation on the bottom edge ends. It moves
 * AppPromoView's root by top padding and swaps the handle icon to the collapsed image from the
 * assets. BottomExpandListener undoes that padding when the panel opens again.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class BottomCollapseListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	BottomCollapseListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Bottom-edge collapse end: root is pushed down 3 rows plus 37 dp, the same distance the
		// slide moved, so it stays put once the offset is dropped.
		if (owner.inverted) {
			owner.root.setPadding(0, owner.scaledHeight * 3 + owner.scaleDp(37), 0, 0);
		} else {
			owner.root.setPadding(0,
					owner.scaledHeight * 3 + owner.scaleDp(37), 0, 0);
		}
		Drawable d;
		try {
			// If the asset can't be read, the error is only printed and the icon keeps its old
			// image.
			InputStream in = activity.getAssets().open("l2.png");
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
