/*
 * Drives a ValueAnimHelper frame by frame on the thread that creates it: message 0 starts the run,
 * then message 1 repeats each frame until the helper's running flag is cleared.
 */
package com.qihoo.haosou.minimal.view.animation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

class FrameHandler extends Handler {

    final ValueAnimHelper owner;

    FrameHandler(ValueAnimHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (!owner.running) {
                    owner.begin();
                    owner.running = true;
                }
            }
            // falls through to run the first frame right away
            case 1: {
                if (owner.running) {
                    long currentFrameTime = AnimationUtils.currentAnimationTimeMillis();
                    owner.update(currentFrameTime);
                    long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - currentFrameTime;
                    // Subtracts the time update took, floored at zero: with frameDelay 10 and a 3
                    // ms update, the next frame is 7 ms away.
                    long realDelay = Math.max(0, owner.frameDelay - elapsedTime);
                    sendEmptyMessageDelayed(1, realDelay);
                }
            }
        }
    }
}
