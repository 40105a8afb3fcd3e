/*
 * Click handler shared by the popup's buttons; it routes each click by view id to the popup's
 * callback.
 */
package com.qihoo.freewifi.plugin.widget;

import android.view.View;

import com.qihoo.freewifi.plugin.IdRes;

class MenuClickListener implements View.OnClickListener
{
    final NavMenuPopup menu;

    MenuClickListener(NavMenuPopup menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing first means any click closes the menu, even when no callback is set.
        menu.dismiss();
        if (v.getId() == IdRes.btnRefresh)
        {
            if (menu.listener != null)
                menu.listener.onRefresh();
        }
        else if (v.getId() == IdRes.btnDownload)
        {
            if (menu.listener != null)
                menu.listener.onDownload();
        }
    }
}
