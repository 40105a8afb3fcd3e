/*
 * Appends the instance at the end of the manager's tab list, with home as its back target.
 * placeInstance runs it for a newTab opened from home.
 */
package com.qihoo.haosou.minimal.view.searchview;

class AppendAtEndRunnable implements Runnable {
    final WebviewManager manager;
    final WebviewInstance instance;

    AppendAtEndRunnable(WebviewManager webviewManager, WebviewInstance webviewInstance) {
        this.manager = webviewManager;
        this.instance = webviewInstance;
    }

    public void run() {
        this.instance.setBackTo(WebviewInstance.getHomeUuid());
        this.manager.addInstance(this.instance, this.manager.instances.size());
    }
}
