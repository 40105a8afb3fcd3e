package com.qihoo.haosou.minimal.view.webview;

/**
 * Day or night look of the pages and the app's views.
 */
public enum DayNightMode {
    Day,
    Night
}
