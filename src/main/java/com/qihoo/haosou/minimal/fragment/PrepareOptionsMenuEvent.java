/*
 * Hands the fragment's options menu to subscribers when it is being prepared, so they can adjust
 * its items.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.Menu;

public class PrepareOptionsMenuEvent extends FragmentData {
    public Menu menu;

    public PrepareOptionsMenuEvent(BaseFragment fragment, Menu menu) {
        super(fragment);
        this.menu = menu;
    }
}
