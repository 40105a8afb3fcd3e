/*
 * Callback that receives a view's new and previous width and height.
 */
package com.qihoo.haosou.minimal.view.searchview;

public interface BoundsChangeListener {
    void onBoundsChanged(int w, int h, int oldw, int oldh);
}
