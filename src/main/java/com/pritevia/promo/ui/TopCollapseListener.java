/*
 * Runs when the top edge's collapse animation of the promotion panel ends. It sets root's top
 * padding for the collapsed place and loads the collapsed handle image x2.png from the assets.
 * TopExpandListener resets the padding before the panel fades back in.
 */
package com.pritevia.promo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;

class TopCollapseListener implements Animation.AnimationListener {

	private final Activity activity;
	final AppPromoView owner;
	
	TopCollapseListener(AppPromoView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Top-edge collapse end: padding replaces the dropped offset. Inverted moves root up 3.5
		// rows plus 9 dp, 5 dp past the slide distance; otherwise padding is cleared.
		if (owner.inverted) {
			// scaledHeight / 2 is integer division: a scaledHeight of 61 gives 30, so 183 + 30 + 9
			// = 222 when scaleDp(9) gives 9, and the padding is -222.
			owner.root.setPadding(0, -(owner.scaledHeight * 3 + owner.scaledHeight / 2
					+ owner.scaleDp(9)), 0, 0);
		} else {
			owner.root.setPadding(0, 0, 0, 0);
		}

		Drawable d;
		try {
			// A read error is only printed; the icon keeps its earlier image.
			InputStream in = activity.getAssets().open("x2.png");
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
