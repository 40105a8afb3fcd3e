/*
 * Stand-in for the host security app's service state. The barcode service parts were made to run
 * inside that host and ask it whether its service is up before doing anything. This app hosts the
 * barcode parts itself and has no such outside service, so the host counts as started.
 */
package com.qihoo360.barcode.imports;

public class MobileSafeService {

    /**
     * Always true: the app that hosts the barcode service is the one running.
     */
    public static boolean isServiceStarted() {
        return true;
    }
}
