/*
 * Runnable that, each time it runs, calls checkPageLoading on the PageLoadingMgr it was built
 * with.
 */
package com.qihoo.haosou.minimal.view.webview;

class PageLoadingCheckRunnable
    implements Runnable
{

    final PageLoadingMgr manager;

    PageLoadingCheckRunnable(PageLoadingMgr pageLoadingMgr)
    {
        manager = pageLoadingMgr;
    }

    @Override
    public void run()
    {
        manager.checkPageLoading();
    }
}
