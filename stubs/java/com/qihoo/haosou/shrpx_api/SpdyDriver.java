/*
 * Stand-in for the native flow-saving proxy library "shrpx" (libshrpx), which ShrpxInitTask loads
 * with System.loadLibrary and which this build does not ship. No proxy runs: the set-up calls are
 * accepted and do nothing, and the traffic it cannot measure is reported as zero.
 */
package com.qihoo.haosou.shrpx_api;

public class SpdyDriver {

    /**
     * Would start the local proxy on host:port towards upstreamHost on upstreamPorts; no proxy
     * here, so nothing listens on that port.
     */
    public void initProxy(String host, String port, String upstreamHost, String upstreamPorts,
                          String extra, int mode) {
    }

    /**
     * Would exclude hostAndPort from the proxy; nothing to exclude from here.
     */
    public void addBlackList(String hostAndPort) {
    }

    /**
     * Would set the image recompression quality; nothing recompresses here.
     */
    public void setWebpQuality(String quality) {
    }

    public void setUserSource(String clientName) {
    }

    public void setMid(String mid) {
    }

    /**
     * Bytes carried so far: [0] over spdy, [1] as plain http. No traffic passes through a proxy
     * here, so both stay 0.
     */
    public long[] getFlowStats() {
        return new long[] {0, 0};
    }
}
