/*
 * Bundles a fragment with the context-menu item chosen in it, as a FragmentData event set by its
 * constructor.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.MenuItem;

public class ContextItemSelectedEvent extends FragmentData {
    final BaseFragment fragment6;
    public MenuItem item;

    public ContextItemSelectedEvent(BaseFragment fragment, MenuItem item) {
        super(fragment);
        this.fragment6 = fragment;
        this.item = item;
    }
}
