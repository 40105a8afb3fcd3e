package com.qihoo.haosou.minimal.view.webview;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a touch on the back control into a back key press.
 */
class FullScreenMediaControlBar$3
    implements View.OnTouchListener
{

    final FullscreenController controller;

    FullScreenMediaControlBar$3(FullscreenController fullscreencontroller)
    {
        controller = fullscreencontroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == 0)
        {
            Log.d("FullScreenMediaControlBar", "BackButton.ACTION_DOWN");
            // The cast holds only while the content view's context is an Activity.
            Activity activity = (Activity)controller.contentView.getContext();
            // simulate a press and release of the back key
            activity.dispatchKeyEvent(new KeyEvent(0, 4));
            // In KeyEvent(1, 4), 1 is ACTION_UP and 4 is KEYCODE_BACK.
            activity.dispatchKeyEvent(new KeyEvent(1, 4));
        }
        // Returning false lets the touch carry on.
        return false;
    }
}
