/*
 * Carries the options menu being created and the inflater to fill it with, so a subscriber can add
 * items for the fragment.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.Menu;
import android.view.MenuInflater;

public class CreateOptionsMenuEvent extends FragmentData {
    public Menu menu;
    public MenuInflater menuInflater;

    public CreateOptionsMenuEvent(BaseFragment fragment, Menu m, MenuInflater inflater) {
        super(fragment);
        this.menu = m;
        this.menuInflater = inflater;
    }
}
