/*
 * Stand-in for the uninstall-report service, which watches for the app's removal and then opens
 * the feedback page and calls the count URL. That service is not part of this build: start()
 * does nothing, so no uninstall is ever reported.
 */
package com.qihoo.haosou.uninstall;

import android.content.Context;

public class UninstallMonitor {

    /**
     * Does nothing (no uninstall-report service here); pageUrl and countUrl are ignored.
     */
    public static void start(Context context, String pageUrl, String countUrl) {
    }
}
