/*
 * A Handler that holds its context only through a weak reference, so queued messages do not keep
 * it alive, and skips dispatch once that context is an Activity that is finishing.
 */
package com.qihoo.haosou.minimal.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {

    WeakReference<Context> contextRef;

    public WeakContextHandler(Context activity) {
        this.contextRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        // A cleared reference yields null, which fails the instanceof test, so messages still
        // reach super when the context is gone.
        if (!(this.contextRef.get() instanceof Activity) || !((Activity) this.contextRef.get()).isFinishing()) {
            if (this.contextRef != null) {
                super.handleMessage(message);
            }
        }
    }
}
