package com.qihoo.haosou.minimal.util;

/**
 * Asks the image cache to delete its snapshot and image files.
 */
public class ClearCacheEvent {
    public ClearCacheEvent() {
    }
}
