/*
 * For replace opened from home, the back target is home. The instance is added at the front only
 * when there is no current tab or the list is empty, because otherwise replaceCurrent has already
 * put it in the current tab's slot.
 */
package com.qihoo.haosou.minimal.view.searchview;

class ReplaceHomeRunnable implements Runnable {
    final WebviewManager manager;
    final WebviewInstance instance;

    ReplaceHomeRunnable(WebviewManager webviewManager, WebviewInstance webviewInstance) {
        this.manager = webviewManager;
        this.instance = webviewInstance;
    }

    public void run() {
        this.instance.setBackTo(WebviewInstance.getHomeUuid());

        if (this.manager.currentInstance == null || this.manager.getInstances().size() == 0)
            this.manager.addInstance(this.instance, 0);

    }
}
