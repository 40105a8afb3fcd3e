package com.qihoo.haosou.minimal.view.slidingmenu;

import android.view.View;

/**
 * Told how a DrawerLayout's drawer moves. States: 0 idle, 2 settling.
 */
public interface DrawerListener {
    void onDrawerSlide(View drawerView, float slideOffset);

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);

    void onDrawerStateChanged(int newState);
}
