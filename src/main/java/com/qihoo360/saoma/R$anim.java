package com.qihoo360.saoma;

/**
 * Resource ID for the rotating loading animation. The top byte 0x7f marks the app's own package
 * and the next byte 0x04 is the animation type. IDs are assigned by the resource build, so edits
 * to the value must be made in the resources, not here.
 */
public final class R$anim {
    /**
     * Loading动画
     */
    public static final int common_loading_rotate = 0x7f040001;
}
