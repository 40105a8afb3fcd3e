/*
 * Touch handler for the full-screen back button that turns a finger press into a back key press on
 * the activity owning the controller's content view.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

class FullScreenBackTouchListener
    implements View.OnTouchListener
{

    final FullscreenController controller;

    FullScreenBackTouchListener(FullscreenController fullscreencontroller)
    {
        controller = fullscreencontroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            Log.d("FullScreenMediaControlBar", "BackButton.ACTION_DOWN");
            // The content view's context must be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = (Activity)controller.contentView.getContext();
            // simulate a press and release of the back key
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
