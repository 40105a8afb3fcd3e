package com.qihoo.haosou.minimal.view;

/**
 * One tick of the speed text refresh loop of the layout it wraps.
 */
class SpeedTickRunnable implements Runnable {

    final SlideSavemoneyLayout layout;

    SpeedTickRunnable(SlideSavemoneyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.refreshSpeed();
    }
}
