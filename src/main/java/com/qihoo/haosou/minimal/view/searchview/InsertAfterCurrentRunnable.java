/*
 * Inserts a new tab right after the current one and sets the current tab as its back target.
 * placeInstance uses it for newTab opened from current.
 */
package com.qihoo.haosou.minimal.view.searchview;

class InsertAfterCurrentRunnable implements Runnable {
    final WebviewManager manager;
    final WebviewInstance instance;

    InsertAfterCurrentRunnable(WebviewManager webviewManager, WebviewInstance webviewInstance) {
        this.manager = webviewManager;
        this.instance = webviewInstance;
    }

    public void run() {
        if (this.manager.currentInstance != null) {
            this.instance.setBackTo(this.manager.currentInstance.getUuid());
        } else {
            this.instance.setBackTo(WebviewInstance.getHomeUuid());
        }

        // Example: with list [A, B, C] and B current, the index is 2, giving [A, B, N, C]. With no
        // current tab, the new tab goes to index 0.
        int index = this.manager.currentInstance != null ? this.manager.instances.indexOf(this.manager.currentInstance) + 1 : 0;
        this.manager.addInstance(this.instance, index);
    }
}
