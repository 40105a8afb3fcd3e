/*
 * Layout that inflates the downloading view and, during construction, starts a looping animation
 * on its down-arrow image: the arrow slides downward while fading from full to half opacity. Both
 * constructors run the same setup.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.haosou.minimal.R;

public class DownloadAnimView extends LinearLayout {

    public DownloadAnimView(Context context) {
        super(context);
        startArrowAnimation(context);
    }

    public DownloadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startArrowAnimation(context);
    }

    private void startArrowAnimation(Context context) {
        inflate(context, R.layout.downloading_view, this);
        ImageView imageView = (ImageView) findViewById(R.id.download_arrow_down);
        AnimationSet animationSet = new AnimationSet(true);
        // The offsets come from getTop() read during construction, before any layout pass; with a
        // top of 0 the arrow moves from -30 to 40 pixels, 70 in all, each cycle.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, (float) imageView.getTop() - 30,
                Animation.ABSOLUTE, (float) imageView.getTop() + 40
        );
        translateAnimation.setDuration(1600);
        // A repeat count of 50 plays the 1600 ms cycle 51 times, about 81.6 s, and RESTART jumps
        // back to the start instead of reversing.
        translateAnimation.setRepeatCount(50);
        translateAnimation.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(1600);
        alphaAnimation.setRepeatCount(50);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setRepeatCount(50);
        animationSet.setRepeatMode(Animation.RESTART);
        imageView.startAnimation(animationSet);
    }
}
