/*
 * Forwards the options menu item picked in the fragment to event subscribers.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.MenuItem;

public class OptionsItemSelectedEvent extends FragmentData {
    public MenuItem item;

    public OptionsItemSelectedEvent(BaseFragment fragment, MenuItem item) {
        super(fragment);
        this.item = item;
    }
}
