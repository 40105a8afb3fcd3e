package com.qihoo.haosou.minimal.data;

import android.view.View;

/**
 * Pairs a view with a desired visibility; the view may be null.
 */
public class ViewVisibility {
    public View view;
    public boolean visible;

    public ViewVisibility(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }
}
