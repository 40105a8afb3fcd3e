package com.qihoo360.barcode.impl;

/**
 * Controller of the split/merge animation around the scanner. No animation is ever started here
 * (ImplSplitMergeController's start calls are empty), so stopping has nothing to stop.
 */
public class SplitMergeController {

    public void stopSplit() {
    }
}
