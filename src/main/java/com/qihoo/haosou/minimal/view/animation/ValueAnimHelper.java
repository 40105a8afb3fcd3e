/*
 * Maps elapsed time to a value between startValue and endValue through an interpolator and reports
 * it to an AnimationCallback. start hands control to a new FrameHandler, which calls begin once,
 * then calls update each frame until update clears running after the duration passes.
 */
package com.qihoo.haosou.minimal.view.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ValueAnimHelper {


    boolean running = false;

    private long duration = 0;

    private float endValue = 1.0f;

    private float startValue = 0.0f;

    private Interpolator interpolator;

    private AnimationCallback callback;

    private long startTime;

    private void dispatchValue(float value) {
        if (callback != null) {
            callback.onValue(value);
        }
    }

    private void dispatchEnd() {
        if (callback != null) {
            callback.onEnd();
        }
    }

    final void update(long frameTimeInMs) {
        long current = frameTimeInMs - startTime;
        // After 150 ms of a 300 ms run, factor is 0.5.
        float factor = (float) current / duration;
        // The end value and onEnd are reported only on the first frame past the duration.
        if (factor > 1.0f) {
            running = false;
            dispatchValue(endValue);
            dispatchEnd();
        } else {
            float value = getInterpolator().getInterpolation(factor) * (endValue - startValue) + startValue;
            dispatchValue(value);
        }
    }

    final void begin() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        if (callback != null) {
            callback.onStart();
        }
    }

    public Interpolator getInterpolator() {
        // Falls back to a new accelerate-decelerate curve whenever the field is null.
        return interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // Each start makes its own handler; a start while one is active is ignored.
        if (running) {
            return;
        }
        new FrameHandler(this).sendEmptyMessage(0);
    }

    /**
     * Target milliseconds between frames, read by FrameHandler.
     */
    long frameDelay = 10;


}
