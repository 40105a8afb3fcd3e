/*
 * For currTab opened from home, the instance always gets home as its back target. It is added at
 * the front only when there is no current tab or the list is empty.
 */
package com.qihoo.haosou.minimal.view.searchview;

class OpenHomeRunnable implements Runnable {
    final WebviewManager manager;
    final WebviewInstance instance;

    OpenHomeRunnable(WebviewManager webviewManager, WebviewInstance webviewInstance) {
        this.manager = webviewManager;
        this.instance = webviewInstance;
    }

    public void run() {
        this.instance.setBackTo(WebviewInstance.getHomeUuid());

        if (manager.currentInstance == null || manager.getInstances().size() == 0) {
            this.manager.addInstance(this.instance, 0);
        }

    }
}
