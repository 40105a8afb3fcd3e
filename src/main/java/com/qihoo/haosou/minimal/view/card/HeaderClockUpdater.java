/*
 * Self-rescheduling task that writes NetSpeedMonitor's speed text into the header's traffic label,
 * then reposts itself one second later.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.util.NetSpeedMonitor;

class HeaderClockUpdater implements Runnable {
    final MainHeader header;
    long lastTick = 0L;

    HeaderClockUpdater(MainHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        long curTime = System.currentTimeMillis();
        // Runs closer than 400 ms apart skip the update: with two chains 100 ms apart, only the
        // first updates each second.
        if (curTime - lastTick > 400) {
            String text = NetSpeedMonitor.getInstance().getSpeedText();
            header.trafficText.setText(text);
        }
        lastTick = curTime;
        header.handler.postDelayed(this, 1000);
    }
}
