/*
 * Wraps one WebviewInstance, stored as passed with no null check.
 */
package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;

public class WebviewHolder {
    public WebviewInstance instance;
    public WebviewHolder(WebviewInstance instance) {
        this.instance = instance;
    }
}
