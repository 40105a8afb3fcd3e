/*
 * Passes the download state from the card view's pool to setDownloadState.
 */
package com.qihoo.freewifi.plugin.widget;

class DownloadStateHandler extends StateHandler
{
    @Override
    public void handle(AroundCardView cardView)
    {
        cardView.setDownloadState(cardView.pool.downloadState());
    }
}
