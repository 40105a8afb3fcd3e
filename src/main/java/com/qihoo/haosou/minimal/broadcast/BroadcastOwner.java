package com.qihoo.haosou.minimal.broadcast;

/**
 * Owner handed to a DownloadBroadcaster; it carries no state of its own.
 */
public class BroadcastOwner {
    public BroadcastOwner() {
    }
}
