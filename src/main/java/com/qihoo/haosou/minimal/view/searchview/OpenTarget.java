package com.qihoo.haosou.minimal.view.searchview;

/**
 * What back leads to from the opened tab: the home page, the tab's own back target, or the tab
 * that was current when it opened.
 */
public enum OpenTarget {
    home,
    keep,
    current
}
