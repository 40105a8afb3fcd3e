/*
 * Refresh listener set on the navigation card's title; a click does nothing, and bindViews hides
 * the refresh button.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class NavigationRefreshListener implements View.OnClickListener {

    final NavigationCard owner;

    NavigationRefreshListener(NavigationCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }

}
