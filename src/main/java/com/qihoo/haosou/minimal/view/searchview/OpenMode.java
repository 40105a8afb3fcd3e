package com.qihoo.haosou.minimal.view.searchview;

/**
 * Where WebviewManager puts a page being opened: a new tab, the current tab, or a new instance in
 * the current tab's slot.
 */
public enum OpenMode {
    newTab,
    currTab,
    replace
}
