/*
 * Does nothing but write, when the slide ends, the same top padding as the bottom collapse.
 */
package com.pritevia.promo.ui;

import android.view.animation.Animation;

/**
 * End of the first collapse slide on the bottom edge (see AppPromoView.animateSlide): padding takes
 * over the slide's offset, as in BottomCollapseListener; the handle already shows l2.png.
 */
class BottomSlideListener implements Animation.AnimationListener {

	final AppPromoView owner;
	
	BottomSlideListener(AppPromoView owner) {
        this.owner = owner;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// For example, with scaledHeight 60 and scaleDp(37) giving 37, the top padding is 60 * 3 +
		// 37 = 217.
		owner.root.setPadding(0, owner.scaledHeight * 3 + owner.scaleDp(37), 0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
