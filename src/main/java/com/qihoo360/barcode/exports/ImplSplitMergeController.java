/*
 * Forwards stopSplit to the SplitMergeController field, which must be set before that call; invoke
 * returns null.
 */
package com.qihoo360.barcode.exports;

import android.graphics.Rect;

import com.qihoo360.barcode.impl.SplitMergeController;

public class ImplSplitMergeController {
    private SplitMergeController mImpl;

    public void attach() {}

    public void startSplitAnimation(Rect sectRect) {

    }

    public void startMergeAnimation() {

    }

    public void stopSplit() {
        mImpl.stopSplit();
    }

    public Object invoke(Object... args) {
        return null;
    }
}
