/*
 * Handles taps on a CardTitleView's refresh image by spinning it and then forwarding the tap.
 */
package com.qihoo.haosou.core.view;

import android.view.View;
import android.view.animation.RotateAnimation;

class RefreshClickListener implements View.OnClickListener{
    final CardTitleView titleView;

    RefreshClickListener(CardTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.refreshAnimation == null) {
            // Created once per title view and reused: a full turn about the image's centre (type 1
            // is relative to self, pivot 0.5, 0.5) over 600 ms.
            titleView.refreshAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            titleView.refreshAnimation.setDuration(600L);
        }
        titleView.refreshImageView.startAnimation(titleView.refreshAnimation);
        if(titleView.refreshListener != null){
            // The callback receives null, not the tapped view.
            titleView.refreshListener.onClick(null);
        }
    }
}
