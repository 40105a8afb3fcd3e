/*
 * Pairs a View with a show flag; both fields are public and can be reassigned.
 */
package com.qihoo.haosou.minimal.data;

import android.view.View;

public class ViewVisibility {
    public View view;
    public boolean show;

    public ViewVisibility(View view, boolean show) {
        this.view = view;
        this.show = show;
    }
}
