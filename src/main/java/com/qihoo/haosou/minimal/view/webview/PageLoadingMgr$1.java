package com.qihoo.haosou.minimal.view.webview;

/**
 * Posted to run a page loading check on the manager.
 */
class PageLoadingMgr$1
    implements Runnable
{

    final PageLoadingMgr manager;

    PageLoadingMgr$1(PageLoadingMgr pageLoadingMgr)
    {
        manager = pageLoadingMgr;
    }

    @Override
    public void run()
    {
        manager.checkPageLoading();
    }
}
