/*
 * Handles a tab row's close button by passing the position captured at bind time to the owning
 * list's b method.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.view.View;

class TabCloseListener implements View.OnClickListener {
    final TabAdapter adapter;
    final int position;

    TabCloseListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.tabList.b(position);
    }
}
