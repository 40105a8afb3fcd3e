/*
 * Runnable posted by sendCrashReport that hands its prebuilt report URL to a new HttpRequest, with
 * a fresh CrashReportCallback for the response.
 */
package com.qihoo.haosou.minimal.crash;

import com.qihoo.haosou.core.http.HttpRequest;

class CrashReportTask implements Runnable {
    final CrashHandler crashHandler;
    final String reportUrl;

    CrashReportTask(CrashHandler crashhandler, String s) {
        crashHandler = crashhandler;
        reportUrl = s;
    }

    @Override
    public void run() {
        HttpRequest requester = new HttpRequest();
        CrashReportCallback callback = new CrashReportCallback(this);
        requester.request(reportUrl, callback);
    }
}
