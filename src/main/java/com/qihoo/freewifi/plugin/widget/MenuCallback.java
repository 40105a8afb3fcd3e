/*
 * Receives clicks on the navigation menu's refresh and download buttons.
 */
package com.qihoo.freewifi.plugin.widget;

public interface MenuCallback
{
    public void onRefresh();
    public void onDownload();
}
