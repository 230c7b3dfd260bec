/*
 * Runs when the right edge's collapse animation of the promotion panel ends. It shifts root right
 * by left padding and loads the collapsed handle image t2.png from the assets. RightExpandListener
 * clears the padding on the next opening.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class RightCollapseListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	RightCollapseListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Right-edge collapse end: a left padding of one row width keeps root near where the slide
		// ended. Inverted stops 23 dp short, the handle's thickness.
		if (owner.inverted) {
			// With scaledWidth 100 and scaleDp(23) giving 23, the inverted padding is 77 px,
			// against 100 px otherwise.
			owner.root.setPadding(owner.scaledWidth - owner.scaleDp(23), 0, 0, 0);
		} else {
			owner.root.setPadding(owner.scaledWidth, 0, 0, 0);
		}

		Drawable d;
		try {
			// On an IOException the stack trace is printed and the icon keeps its old image.
			InputStream in = activity.getAssets().open("t2.png");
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
