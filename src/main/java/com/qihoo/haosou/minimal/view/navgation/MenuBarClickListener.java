package com.qihoo.haosou.minimal.view.navgation;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.GoHomeEvent;
import com.qihoo.haosou.minimal.data.HotWordItem;
import com.qihoo.haosou.minimal.data.ShowTabListEvent;
import com.qihoo.haosou.minimal.data.GoForwardEvent;
import com.qihoo.haosou.minimal.data.ShowWebMenuEvent;

/**
 * Turns the bottom bar's buttons into the events SearchBrowserView handles: HotWordItem back,
 * GoForwardEvent forward, ShowWebMenuEvent the menu, ShowTabListEvent the tab list (sticky, since the browser view
 * removes it once shown) and GoHomeEvent the home page.
 */
class MenuBarClickListener implements View.OnClickListener {
    final MenuBar menuBar;

    MenuBarClickListener(MenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_bar_back) {
            QEventBus.getEventBus().post(new HotWordItem());
        } else if (id == R.id.menu_bar_forward) {
            QEventBus.getEventBus().post(new GoForwardEvent());
        } else if (id == R.id.menu_bar_menu) {
            QEventBus.getEventBus().post(new ShowWebMenuEvent());
        } else if (id == R.id.menu_bar_tabs) {
            QEventBus.getEventBus().postSticky(new ShowTabListEvent());
        } else if (id == R.id.menu_bar_home) {
            QEventBus.getEventBus().post(new GoHomeEvent());
        }
    }
}
