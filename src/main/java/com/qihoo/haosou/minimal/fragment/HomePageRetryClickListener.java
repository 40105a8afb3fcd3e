/*
 * On a click of the retry view, asks the home page's card manager to reload, without refreshing
 * views afterwards.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

class HomePageRetryClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    HomePageRetryClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cardManager.reload();
    }
}
