/*
 * Request callback for a crash report; it holds the task that created it and overrides nothing.
 */
package com.qihoo.haosou.minimal.crash;

import com.qihoo.haosou.core.callback.RequestCallback;

class CrashReportCallback extends RequestCallback<Object> {
    final CrashReportTask task;

    CrashReportCallback(CrashReportTask crashreporttask) {
        task = crashreporttask;
    }

}
