/*
 * Carries what a fragment's context-menu creation hands to subscribers: the menu being built, the
 * view it was requested for, and that view's extra menu info.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.ContextMenu;
import android.view.View;

public class CreateContextMenuEvent extends FragmentData {
    public ContextMenu.ContextMenuInfo menuInfo;
    public ContextMenu menu;
    public View view;

    public CreateContextMenuEvent(BaseFragment fragment, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super(fragment);
        this.menu = menu;
        this.view = v;
        this.menuInfo = menuInfo;
    }
}
