/*
 * Selects the tapped tab by forwarding the row position to TabsView.selectTab, which switches tabs
 * when needed and then hides the view.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final TabsView tabsView;

    TabItemClickListener(TabsView tabsView) {
        this.tabsView = tabsView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tabsView.selectTab(position);
    }
}
