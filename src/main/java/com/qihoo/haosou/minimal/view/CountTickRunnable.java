package com.qihoo.haosou.minimal.view;

/**
 * One step of the count-up of the saved amount of the layout it wraps.
 */
class CountTickRunnable implements Runnable {

    final SlideSavemoneyLayout layout;

    CountTickRunnable(SlideSavemoneyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animateCount();
    }
}
