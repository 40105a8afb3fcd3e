/*
 * Hides the keyboard on every touch of the view and returns false, so the touch still reaches the
 * view's normal handling.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchFloatFragment fragment;

    SearchTouchListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.toggleKeyboard(v, false);
        return false;
    }
}
