/*
 * Animation callback that shrinks the header's second line from its height at start down to zero
 * as the value goes from 0 to 1.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.ViewGroup;

import com.qihoo.haosou.minimal.view.animation.AnimationCallback;

class HeaderCollapseAnimationListener implements AnimationCallback {
    final MainHeader header;
    int baseHeight;

    HeaderCollapseAnimationListener(MainHeader header) {
        this.header = header;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onStart() {
        baseHeight = header.secondLine.getHeight();
    }

    @Override
    public void onValue(float value) {
        ViewGroup.LayoutParams layoutParams = header.secondLine.getLayoutParams();
        // With a base height of 200 and a value of 0.25 the height becomes 150; at a value of 1 it
        // is 0.
        layoutParams.height = (int) (baseHeight * (1f - value));
        header.secondLine.setLayoutParams(layoutParams);
    }
}
