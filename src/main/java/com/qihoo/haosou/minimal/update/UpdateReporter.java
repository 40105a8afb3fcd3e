package com.qihoo.haosou.minimal.update;

import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.settings.SearchUrls;

/**
 * Reports an install or an open to the monitor page. Blocking; called on a worker thread.
 */
public class UpdateReporter {
    /**
     * params: the flag ("first_install" or "open") and the previously installed version code.
     */
    public static void report(String[] params) {
        new HttpRequest().request(SearchUrls.buildMonitorUrl(params), null);
    }
}
