package com.qihoo.haosou.minimal.view.tabsview;

import com.qihoo.haosou.minimal.view.DismissCallback;
import com.qihoo.haosou.minimal.view.EnhancedListView;
import com.qihoo.haosou.minimal.view.UndoAction;

/**
 * Dismiss callback for the tabs list. When a row is removed it first calls the list's b method,
 * then closes the tab at that position through TabsView, and returns null in place of an
 * UndoAction.
 */
class TabRemoveCallback implements DismissCallback {
    final TabsView tabsView;

    TabRemoveCallback(TabsView tabsView) {
        this.tabsView = tabsView;
    }

    @Override
    public UndoAction onRemoveTab(EnhancedListView listView, int position) {
        listView.b();
        tabsView.removeTab(position);
        return null;
    }
}
