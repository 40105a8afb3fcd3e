/*
 * Task that, when run, asks the home page's scroll view to select the given card view.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

class SelectCardRunnable implements Runnable {
    final HomePageFragment fragment;
    final View view;

    SelectCardRunnable(HomePageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.scrollView.setCardSelection(view);
    }
}
