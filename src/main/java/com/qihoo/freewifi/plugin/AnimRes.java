/*
 * Holds two integer constants naming the left and right rotation animations.
 */
package com.qihoo.freewifi.plugin;

public final class AnimRes {

    /** 向左旋转 **/
	public static final int rorate_left = 2130968582;
    /** 向右旋转 **/
	public static final int rorate_right = 2130968583;
}
