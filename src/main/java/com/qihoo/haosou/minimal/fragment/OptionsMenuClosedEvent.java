/*
 * Reports that the fragment's options menu was closed, passing along the closed menu.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.Menu;

public class OptionsMenuClosedEvent extends FragmentData {
    public Menu menu;

    public OptionsMenuClosedEvent(BaseFragment fragment, Menu menu) {
        super(fragment);
        this.menu = menu;
    }
}
