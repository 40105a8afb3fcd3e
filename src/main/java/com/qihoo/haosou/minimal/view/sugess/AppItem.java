package com.qihoo.haosou.minimal.view.sugess;

import com.qihoo.haosou.core.local.model.AppInfo;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

/**
 * An installed app matching the typed text; getView maps it to view type 5.
 */
public class AppItem extends SearchSourceBase {
    public AppInfo app;

    public AppItem(AppInfo app) {
        this.app = app;
    }
}
