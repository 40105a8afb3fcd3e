/*
 * Toggles the full-screen control bar on each finger press, using the controller's
 * controlBarVisible flag and its popup state.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class FullScreenControlBarTouchListener
    implements View.OnTouchListener
{

    final FullscreenController controller;

    FullScreenControlBarTouchListener(FullscreenController fullscreencontroller)
    {
        controller = fullscreencontroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A hidden bar is shown only when no popup is showing; a visible bar is hidden when
            // the popup is absent or is showing.
            if (!controller.controlBarVisible)
            {
                Log.d("FullScreenMediaControlBar", "MotionEvent.ACTION_DOWN");
                if (controller.popup == null || !controller.popup.isShowing())
                    controller.showControlBar();
            } else if (controller.popup == null || controller.popup.isShowing())
            {
                controller.hideControlBar();
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
