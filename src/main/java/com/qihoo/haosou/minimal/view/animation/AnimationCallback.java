/*
 * Receives an animation's start, each computed value, and its end.
 */
package com.qihoo.haosou.minimal.view.animation;

public interface AnimationCallback {

    public void onValue(float value);

    public void onEnd();

    public void onStart();
}
