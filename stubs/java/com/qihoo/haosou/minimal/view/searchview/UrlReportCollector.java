/*
 * Stand-in for the visit statistics collector of the search browser, which gathered the pages a
 * session visited and sent them to the statistics service. That service is not part of this
 * build: the calls are accepted and nothing is collected or sent.
 */
package com.qihoo.haosou.minimal.view.searchview;

public class UrlReportCollector {

    /**
     * Would start collecting the pages loaded while the browser view is attached.
     */
    public void register() {
    }

    /**
     * Would stop collecting.
     */
    public void unregister() {
    }

    /**
     * Would send what was collected; nothing is collected here.
     */
    public void report() {
    }

    /**
     * Would drop what was collected.
     */
    public void reset() {
    }
}
