/*
 * Adds the instance at the front only when there is no current tab or the list is empty. Otherwise
 * nothing is added, because for currTab the instance is then the current one itself.
 */
package com.qihoo.haosou.minimal.view.searchview;

class InsertIfEmptyRunnable implements Runnable {
    final WebviewManager manager;
    final WebviewInstance instance;

    InsertIfEmptyRunnable(WebviewManager webviewManager, WebviewInstance webviewInstance) {
        this.manager = webviewManager;
        this.instance = webviewInstance;
    }

    public void run() {
        if (manager.currentInstance == null || manager.getInstances().size() == 0)
            this.manager.addInstance(this.instance, 0);

    }
}
