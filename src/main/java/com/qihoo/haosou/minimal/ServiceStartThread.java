/*
 * Worker thread started by the service-start message; it uploads stored crash reports, checking at
 * run time that logging is still disabled.
 */
package com.qihoo.haosou.minimal;

import com.qihoo.haosou.minimal.crash.CrashHandler;
import com.qihoo.haosou.msearchpublic.util.Logger;

class ServiceStartThread extends Thread {
    final DelayedTaskHandler owner;

    ServiceStartThread(DelayedTaskHandler owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        if (!Logger.isLogEnabled()) {
            // 上传crash
            CrashHandler.getInstance().reportCrashes();
        }
    }
}
