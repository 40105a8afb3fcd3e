/*
 * When a card's slide animation ends, fixes the card in its final place by writing the moved
 * position into its layout margins, and records the new top margin in the scroll view as its base.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CardSlideAnimationListener implements Animation.AnimationListener {
    final HomePageScrollView scrollView;
    final View cardView;
    final float marginFactor;
    final float offsetY;

    CardSlideAnimationListener(HomePageScrollView scrollView, View cardView, float marginFactor, float offsetY) {
        this.scrollView = scrollView;
        this.cardView = cardView;
        this.marginFactor = marginFactor;
        this.offsetY = offsetY;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.cardView.getLayoutParams();
        // Side margins shrink by finalMarginLeftRight times marginFactor and the top moves by
        // offsetY; e.g. 20 - 10 × 0.5 gives 15 px per side, and 100 + (-30.6) truncates to 69.
        lp.setMargins((int)(this.scrollView.marginLeftRight - this.scrollView.finalMarginLeftRight * this.marginFactor), (int)(this.scrollView.marginTop + this.offsetY), (int)(this.scrollView.marginLeftRight - this.scrollView.finalMarginLeftRight * this.marginFactor), 0);
        this.cardView.setLayoutParams(lp);
        this.scrollView.baseMarginTop = (int)(this.scrollView.marginTop + this.offsetY);
    }
}
