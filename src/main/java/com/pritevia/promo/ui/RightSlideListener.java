/*
 * When the slide ends, writes the same left padding as the non-inverted right collapse; the image
 * stays unchanged.
 */
package com.pritevia.promo.ui;

import android.view.animation.Animation;

/**
 * End of the first collapse slide on the right edge (see AppPromoView.animateSlide): padding takes
 * over the slide's offset, as in RightCollapseListener; the handle already shows t2.png.
 */
class RightSlideListener implements Animation.AnimationListener {

	final AppPromoView owner;
	
	RightSlideListener(AppPromoView owner) {
        this.owner = owner;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// For example, a scaledWidth of 100 leaves root shifted 100 px to the right.
		owner.root.setPadding(owner.scaledWidth, 0, 0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
