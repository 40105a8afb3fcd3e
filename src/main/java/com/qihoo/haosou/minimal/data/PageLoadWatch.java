/*
 * Holds one PageLoadingWatchInfo reference, null until a caller assigns it.
 */
package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.webview.PageLoadingWatchInfo;

public class PageLoadWatch {
    public PageLoadingWatchInfo watchInfo;
}
