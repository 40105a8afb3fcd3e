/*
 * Dispatches clicks from the tabs screen's buttons by view id. The back button posts a HotWordItem
 * on the event bus, either new-tab view opens a new tab, and delete-all clears every tab. Clicks
 * from any other view id fall through and are ignored.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.HotWordItem;

class TabButtonClickListener implements View.OnClickListener {
    final TabsView tabsView;

    TabButtonClickListener(TabsView tabsView) {
        this.tabsView = tabsView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                QEventBus.getEventBus().post(new HotWordItem());
                break;
            }

            case R.id.img_new_tab:
            case R.id.img_new_tab_big: {
                tabsView.openNewTab();
                break;
            }

            case R.id.btn_del_all: {
                tabsView.clearAllTabs();
                break;
            }
        }
    }
}
