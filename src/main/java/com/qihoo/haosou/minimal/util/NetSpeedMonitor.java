/*
 * Reports network throughput as text by comparing the device-wide byte counters with the previous
 * sample held in the singleton. Each getSpeedText call both measures and moves the sample point,
 * so the figure covers the time since the last call.
 */
package com.qihoo.haosou.minimal.util;

import android.net.TrafficStats;

public class NetSpeedMonitor {
    private static NetSpeedMonitor instance;

    private long lastSampleTime = 0;
    private long lastRxTxBytes;
    public static synchronized NetSpeedMonitor getInstance() {
        if (instance == null) {
            instance = new NetSpeedMonitor();
        }
        return instance;
    }

    public String getSpeedText() {
        long currentSampleTime = System.currentTimeMillis();
        long currentRxTxBytes = TrafficStats.getTotalRxBytes()
                + TrafficStats.getTotalTxBytes();

        String speedText = "";

        // The first call only records a sample and returns empty text.
        if (lastSampleTime != 0) {
            // Elapsed time is in milliseconds; dividing by 1000 gives bytes per second, e.g. 2048
            // bytes over 500 ms is 4096 B/s.
            long sampleDelaySecond = currentSampleTime - lastSampleTime;

            if (sampleDelaySecond != 0
                    && currentRxTxBytes >= lastRxTxBytes) {
                double speed = (currentRxTxBytes - lastRxTxBytes)
                        / (sampleDelaySecond * 1.0d / 1000);

                speedText = formatSpeed(speed);
            }
        }

        // A counter reading lower than the stored one is not kept, so the next call still measures
        // from the older sample.
        if (currentRxTxBytes >= lastRxTxBytes) {
            lastSampleTime = currentSampleTime;
            lastRxTxBytes = currentRxTxBytes;
        }

        return speedText;
    }

    private String formatSpeed(double speed) {
        String unit;
        String num;

        if (speed < 1024) {
            unit = " B/s";

            num = String.format("%.2f", speed);
        } else if (speed < 1024 * 1024) {
            unit = " KB/s";

            num = String.format("%.2f", speed / 1024);
        } else {
            unit = " MB/s";

            num = String.format("%.2f", speed / (1024 * 1024));
        }

        // Values that round to zero print as a bare 0 before the unit.
        if (num.equals("0.00")) {
            num = "0";
        }

        return num + unit;
    }
}
