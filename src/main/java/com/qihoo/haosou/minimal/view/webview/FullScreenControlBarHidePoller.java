package com.qihoo.haosou.minimal.view.webview;

// Polls until the popup is gone, then hides the control bar.
class FullScreenControlBarHidePoller
    implements Runnable
{

    final FullscreenController controller;

    FullScreenControlBarHidePoller(FullscreenController fullscreencontroller)
    {
        controller = fullscreencontroller;
    }

    @Override
    public void run()
    {
        // Rechecks every 100 ms until the popup closes.
        if (controller.popup == null || !controller.popup.isShowing())
            controller.hideControlBar();
        else
            controller.handler.postDelayed(this, 100L);
    }
}
