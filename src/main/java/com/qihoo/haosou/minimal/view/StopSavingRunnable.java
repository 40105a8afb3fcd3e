package com.qihoo.haosou.minimal.view;

/**
 * Ends the saving animation of the layout it wraps.
 */
class StopSavingRunnable implements Runnable {

    final SlideSavemoneyLayout layout;

    StopSavingRunnable(SlideSavemoneyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.stopSaving();
    }
}
