/*
 * Animation callback that grows the header's second line from zero to the grid's height plus the
 * navi bottom margin.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.ViewGroup;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.animation.AnimationCallback;

class HeaderExpandAnimationListener implements AnimationCallback {
    final MainHeader header;
    int baseHeight;

    HeaderExpandAnimationListener(MainHeader header) {
        this.header = header;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onStart() {
        // Measured at start, so the grid must already be laid out; a grid of height 0 leaves the
        // line at just the margin.
        baseHeight = header.gridView.getHeight() + QihooApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.main_header_navi2_margin_bottom);
    }

    @Override
    public void onValue(float value) {
        ViewGroup.LayoutParams layoutParams = header.secondLine.getLayoutParams();
        // With a grid of 300 px, a margin of 20 px and a value of 0.5, the height is 160.
        layoutParams.height = (int) (baseHeight * value);
        header.secondLine.setLayoutParams(layoutParams);
    }
}
