/*
 * STAND-IN for the remote log service. The messages Logger.logRemote hands over are kept locally:
 * buffered in memory and, on flush, written to the device log under the tag "RemoteLogger";
 * nothing is sent anywhere. Off by default: Logger calls it only while Logger.remoteEnabled is true
 * (false unless set).
 */
package com.qihoo.haosou.msearchpublic.util;

import java.util.ArrayList;
import java.util.List;

public class RemoteLogger {
    private static final String TAG = "RemoteLogger";
    // Oldest lines are dropped beyond this, so an unflushed buffer cannot grow without end.
    private static final int MAX_LINES = 500;

    private static final RemoteLogger instance = new RemoteLogger();

    private final List<String> lines = new ArrayList<String>();

    private RemoteLogger() {
    }

    public static RemoteLogger getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        if (lines.size() >= MAX_LINES) {
            lines.remove(0);
        }
        lines.add(message);
    }

    public void flush() {
        List<String> pending;
        synchronized (this) {
            pending = new ArrayList<String>(lines);
            lines.clear();
        }
        for (String line : pending) {
            android.util.Log.i(TAG, String.valueOf(line));
        }
    }
}
