/*
 * Wraps a popup window's own scroll-change listener so the window only reacts to scrolling while
 * its anchor view is still alive. PopupWindow creates one per window on old platforms and installs
 * it in place of the platform listener, and each callback rereads the anchor by reflection.
 */
package com.qihoo.haosou.core.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final PopupWindow popupWindow;
    final Field anchorField;
    final ViewTreeObserver.OnScrollChangedListener originalListener;

    AnchorScrollListener(PopupWindow popupWindow, Field mAnchorField,
                         ViewTreeObserver.OnScrollChangedListener originalListener) {
        this.popupWindow = popupWindow;
        this.anchorField = mAnchorField;
        this.originalListener = originalListener;
    }

    @Override
    public void onScrollChanged() {
        try {
            // the anchor field belongs to the popup window, not to this listener
            WeakReference<View> mAnchor = (WeakReference<View>)anchorField.get(popupWindow);
            // Forward only when the weak reference exists and its view has not been collected;
            // otherwise the scroll is dropped.
            if (mAnchor != null && mAnchor.get() != null) {
                originalListener.onScrollChanged();
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the wrapped listener, is logged and swallowed
            // so it never escapes the view tree's scroll dispatch.
            Logger.logException(e);
        }
    }
}
